/*
 * Switches the collage to the tapped template, then updates the template adapter's selected index
 * and refreshes it. The list position indexes mTemplates directly, so the adapter order must match
 * that array.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class TemplateItemClickListener2 implements AdapterView.OnItemClickListener{
    private final PipCollageActivity activity;

    TemplateItemClickListener2(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.changeTemplate(activity.mTemplates[position]);
        activity.mTemplateAdapter.setSelectedIndex(position);
        activity.mTemplateAdapter.notifyDataSetChanged();// repaint select state.
    }
}
