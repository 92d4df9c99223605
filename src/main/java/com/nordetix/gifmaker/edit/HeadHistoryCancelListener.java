/*
 * Dialog button listener for head history that does nothing, so pressing the button only closes
 * the dialog.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;

class HeadHistoryCancelListener implements DialogInterface.OnClickListener {
    final HeadHistoryActivity activity;

    HeadHistoryCancelListener(HeadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
