/*
 * Tracks long presses on a ripple layout's child in the shared longPressPerformed flag, which
 * RippleClickRunnable reads to skip the tap's click.
 */
package com.nordetix.sticker.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles long presses on the child view.
 */
class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;

    RippleGestureListener(MaterialRippleLayout r) {
        owner = r;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The flag holds whether the child consumed the long click; only then does the ripple
        // start and the pending press get cancelled.
        owner.longPressPerformed = owner.childView.performLongClick();
        if (owner.longPressPerformed) {
            if (owner.hoverEnabled) {
                owner.startRipple(null);
            }
            owner.cancelPressedEvent();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new gesture clears the flag, so an earlier long press cannot suppress this tap's
        // click.
        owner.longPressPerformed = false;
        return super.onDown(e);
    }
}
