/*
 * Click handler that dismisses the activity's popup first and then makes the filter bar visible.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ShowFilterBarClickListener2 implements View.OnClickListener {
  final TemplateCollageActivity activity;

  ShowFilterBarClickListener2(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.dismissPopup();
    activity.mFilterBar.setVisibility(View.VISIBLE);
  }
}
