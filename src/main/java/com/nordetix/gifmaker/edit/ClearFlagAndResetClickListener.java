/*
 * Click handler that leaves block-switching mode, restores the edited block, resets the edit
 * state, and finally dismisses the popup.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ClearFlagAndResetClickListener implements View.OnClickListener {
  final TemplateCollageActivity activity;

  ClearFlagAndResetClickListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.isSwitchingBlock = false;
    activity.restoreEditBlock();
    activity.resetEditState();
    activity.dismissPopup();
  }
}
