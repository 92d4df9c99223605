/*
 * Handles the feedback dialog's dismiss button: calls the dialog's listener onStart, if one is
 * set, then closes the dialog.
 */
package com.nordetix.gifmaker.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LoveFeedbackDialog dialog;

    DismissClickListener(LoveFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onStart();
        }
        dialog.dismiss();

    }
}
