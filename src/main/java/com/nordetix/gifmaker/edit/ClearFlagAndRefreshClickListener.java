/*
 * Click handler that leaves block-switching mode, restores the edited block through the activity,
 * and then dismisses the popup, in that order.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ClearFlagAndRefreshClickListener implements View.OnClickListener {
  final TemplateCollageActivity activity;

  ClearFlagAndRefreshClickListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.isSwitchingBlock = false;
    activity.restoreEditBlock();
    activity.dismissPopup();
  }
}
