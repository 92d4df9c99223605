/*
 * Acts on the submit button. Below 0.9 it does nothing beyond the callback; at 3 or less it opens
 * the feedback email; above 3 it opens the store page and stores the rate flag. In both of the
 * last two cases it then logs and closes the dialog.
 */
package com.nordetix.gifmaker.view;

import android.view.View;

import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.utils.AnalyticsUtils;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.net.http.AppIdProvider;

class RatingSubmitListener implements View.OnClickListener {
    final LoveFeedbackDialog dialog;

    RatingSubmitListener(LoveFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onStop();
        }
        if (dialog.rating < 0.9f) {
            // The dialog stays open here, so the user can pick a rating and submit again.
            return;
        }
        if (dialog.rating <= 3f) {
            com.logger.util.LogUtil.log("启动邮件", new Object[0]);
            dialog.sendFeedbackEmail();

        } else {
            AppIdProvider.openStorePage(dialog.context, dialog.context.getPackageName());
            PrefsUtils.putBoolean(dialog.context.getApplicationContext(), "prefs", AppConstants.rateKey, true);
        }
        AnalyticsUtils.logEvent(dialog.context, " :" + dialog.rating);
        dialog.dismiss();
    }

}
