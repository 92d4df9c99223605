/*
 * Closes the block popup and reveals PipCollageActivity's rotate bar.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ShowRotateBarClickListener implements View.OnClickListener {
    final PipCollageActivity activity;

    ShowRotateBarClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed first, so the bar does not appear while the popup is still shown.
        this.activity.dismissBlockPopup();
        this.activity.mRotateBar.setVisibility(View.VISIBLE);
    }
}
