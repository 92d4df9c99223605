/*
 * Closes the block popup and reveals PipCollageActivity's adjust bar.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ShowAdjustBarClickListener implements View.OnClickListener {
    final PipCollageActivity activity;

    ShowAdjustBarClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed first, so the bar does not appear while the popup is still shown.
        this.activity.dismissBlockPopup();
        this.activity.mAdjustBar.setVisibility(View.VISIBLE);
    }
}
