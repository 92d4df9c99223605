/*
 * Click handler that dismisses the activity's popup first and then makes the rotate bar visible.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ShowRotateBarClickListener2 implements View.OnClickListener {
  final TemplateCollageActivity activity;

  ShowRotateBarClickListener2(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.dismissPopup();
    activity.mRotateBar.setVisibility(View.VISIBLE);
  }
}
