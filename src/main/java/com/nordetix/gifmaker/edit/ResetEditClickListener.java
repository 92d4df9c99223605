/*
 * On click, clears the menu-showing flag and discards pending menu changes, then calls resetEdit,
 * and dismisses the menu last.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ResetEditClickListener implements View.OnClickListener{
    private final PipCollageActivity activity;

    ResetEditClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mMenuShowing = false;
        activity.cancelMenuChanges();
        activity.resetEdit();
        activity.dismissMenu();
    }
}
