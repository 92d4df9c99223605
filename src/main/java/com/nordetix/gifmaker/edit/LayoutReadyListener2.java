/*
 * Runs FreeEditActivity.initEditArea once the first layout pass of editContainer has finished.
 */
package com.nordetix.gifmaker.edit;

import android.view.ViewTreeObserver;

class LayoutReadyListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final FreeEditActivity activity;

    LayoutReadyListener2(FreeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not set up the edit area
        // again.
        this.activity.editContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.initEditArea(this.activity.editSource);
    }
}
