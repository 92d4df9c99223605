/*
 * Popup dismiss handler that clears the activity's block-switching flag when it is set; it changes
 * no other state.
 */
package com.nordetix.gifmaker.edit;

import android.widget.PopupWindow;

class PopupDismissResetListener implements PopupWindow.OnDismissListener {
  final TemplateCollageActivity activity;

  PopupDismissResetListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    if(activity.isSwitchingBlock) {
      activity.isSwitchingBlock = false;
    }

  }
}
