/*
 * Dismisses the popup menu and then makes the activity's filter bar visible; unlike the close
 * listeners, it does not set mMenuShowing itself.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class ShowFilterBarClickListener implements View.OnClickListener{
    private final PipCollageActivity activity;

    ShowFilterBarClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissMenu();
        activity.mFilterBar.setVisibility(View.VISIBLE);
    }
}
