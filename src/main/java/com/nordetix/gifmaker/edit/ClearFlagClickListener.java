/*
 * Click handler that only clears the block-switching flag and dismisses the popup, leaving the
 * edited block as it is.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ClearFlagClickListener implements View.OnClickListener {
  final TemplateCollageActivity activity;

  ClearFlagClickListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.isSwitchingBlock = false;
    activity.dismissPopup();
  }
}
