/*
 * Popup dismiss handler that turns off the activity's block-switching flag if it is set, and
 * otherwise does nothing.
 */
package com.nordetix.gifmaker.edit;

import android.widget.PopupWindow;

class PopupDismissClearListener implements PopupWindow.OnDismissListener {
  final TemplateCollageActivity activity;

  PopupDismissClearListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    if(activity.isSwitchingBlock) {
      activity.isSwitchingBlock = false;
    }

  }
}
