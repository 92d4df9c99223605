/*
 * When the popup menu is dismissed, clears the activity's menu-showing flag if it is still set, so
 * the flag matches the popup.
 */
package com.nordetix.gifmaker.edit;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener{
    private final PipCollageActivity activity;

    MenuDismissListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.mMenuShowing) {
            activity.mMenuShowing = false;
        }
    }
}
