/*
 * Waits for the first global layout of mEditMenu, unregisters itself so later layout passes don't
 * call back, then tells the activity the menu has been measured.
 */
package com.nordetix.gifmaker.edit;

import android.view.ViewTreeObserver;

class EditMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    private final PipCollageActivity activity;

    EditMenuLayoutListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mEditMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.onEditMenuMeasured();
    }
}
