/*
 * On click, clears the menu-showing flag, discards pending menu changes through cancelMenuChanges,
 * and only then dismisses the menu.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class CloseMenuClickListener implements View.OnClickListener{
    private final PipCollageActivity activity;

    CloseMenuClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mMenuShowing = false;
        activity.cancelMenuChanges();
        activity.dismissMenu();
    }
}
