/*
 * Delivers a saved touch event to a ripple layout's child once a press delay has passed. It marks
 * the press as no longer pending, shows the pressed state and starts the hover effect if it is
 * enabled.
 */
package com.nordetix.sticker.widget;

import android.view.MotionEvent;

final class RipplePressRunnable implements Runnable {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;
    private final MotionEvent event;

    public RipplePressRunnable(MaterialRippleLayout layout, MotionEvent event) {
        this.owner = layout;
        this.event = event;
    }

    @Override
    public void run() {
        owner.pressPending = false;
        // Long clicking is switched off on the child before it receives the event, so the child's
        // own onTouchEvent does not schedule a long click from it. Long presses are handled by
        // RippleGestureListener.
        owner.childView.setLongClickable(false);
        owner.childView.onTouchEvent(event);
        owner.childView.setPressed(true);
        if (owner.hoverEnabled) {
            owner.startHover();
        }
    }
}
