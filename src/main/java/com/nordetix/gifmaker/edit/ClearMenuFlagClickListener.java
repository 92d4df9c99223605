/*
 * On click, clears the activity's menu-showing flag and dismisses the menu, without calling
 * cancelMenuChanges, so pending menu changes are kept.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ClearMenuFlagClickListener implements View.OnClickListener{
    private final PipCollageActivity activity;

    ClearMenuFlagClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mMenuShowing = false;
        activity.dismissMenu();
    }
}
