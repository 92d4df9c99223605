/*
 * Handles the share button; its only effect is an analytics share event labelled Click for the
 * host activity.
 */
package com.nordetix.sticker.list;

import android.view.View;

import com.nordetix.gifmaker.utils.AnalyticsUtils;

class ShareClickListener implements android.view.View.OnClickListener {
    final GifListFragment fragment;

    ShareClickListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        AnalyticsUtils.logShareEvent(fragment.getActivity(), "Click");
    }
}
