/*
 * Forwards a tapped category row to the fragment's activity. The adapter item at that position
 * must be a BackgroundCategory and the activity must implement OnCategorySelectedListener,
 * otherwise the casts throw ClassCastException.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import com.nordetix.gifmaker.bean.BackgroundCategory;

import it.sephiroth.android.library.widget.AdapterView;

class BackgroundCategoryClickListener implements AdapterView.OnItemClickListener {
    final BackgroundCategoryFragment fragment;

    BackgroundCategoryClickListener(BackgroundCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        BackgroundCategory category = (BackgroundCategory) parent.getAdapter().getItem(position);
        ((OnCategorySelectedListener) fragment.getActivity()).onCategorySelected(category);
    }
}
