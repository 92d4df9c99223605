/*
 * Applies the template tapped in EditActivity's template list.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.bean.Template;

import it.sephiroth.android.library.widget.AdapterView;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
    final EditActivity activity;

    TemplateItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Popups and the running preview are stopped before the template changes, so the old
        // preview does not keep running with the new template.
        this.activity.dismissPopups();
        this.activity.stopPreview();
        // position indexes templates directly and must be within its bounds.
        this.activity.currentTemplate = (Template) this.activity.templates.get(position);
        this.activity.templateAdapter.setSelectedIndex(position);
        // The selection is updated and the list redrawn before applyTemplate reads
        // currentTemplate.
        this.activity.templateAdapter.notifyDataSetChanged();
        this.activity.applyTemplate();
    }
}
