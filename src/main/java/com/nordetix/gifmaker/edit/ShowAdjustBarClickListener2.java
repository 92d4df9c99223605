/*
 * Click handler that dismisses the activity's popup first and then makes the adjust bar visible.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ShowAdjustBarClickListener2 implements View.OnClickListener {
  final TemplateCollageActivity activity;

  ShowAdjustBarClickListener2(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.dismissPopup();
    activity.mAdjustBar.setVisibility(View.VISIBLE);
  }
}
