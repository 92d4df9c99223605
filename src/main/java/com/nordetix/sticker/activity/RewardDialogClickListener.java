/*
 * Click handler for a reward dialog. It hides the plugin preview's lock icon, logs the event, and
 * then dismisses the dialog it was created with.
 */
package com.nordetix.sticker.activity;

import android.app.Dialog;
import android.view.View;

import com.logger.util.LogUtil;

class RewardDialogClickListener implements View.OnClickListener {
    final CommonPluginPreviewActivity activity;
    final Dialog dialog;

    RewardDialogClickListener(CommonPluginPreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.hideLockIcon();
        LogUtil.debug("REWARDED_VIDEO ==弹广告了");
        // Dismissal comes last, after the lock icon is already hidden.
        dialog.dismiss();
    }
}
