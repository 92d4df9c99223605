/*
 * Clears PipCollageActivity's switchMode flag whenever the popup closes.
 */
package com.nordetix.gifmaker.edit;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final PipCollageActivity activity;

    PopupDismissListener2(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // If the flag is already false, the dismissal changes nothing.
        if (this.activity.switchMode) {
            this.activity.switchMode = false;
        }
    }
}
