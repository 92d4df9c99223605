/*
 * Item click handler that applies the template at the clicked position, then marks that position
 * as selected in the adapter and refreshes the list. The position must be a valid index into
 * activity.templates.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class TemplateItemClickListener3 implements AdapterView.OnItemClickListener {
  final TemplateCollageActivity activity;

  TemplateItemClickListener3(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.applyTemplate(activity.templates[position]);
    activity.templateAdapter.setSelectedPosition(position);
    activity.templateAdapter.notifyDataSetChanged();
  }
}
