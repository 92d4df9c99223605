/*
 * Cleans up after a ripple animation and, when the layout delays clicks, runs the pending click
 * afterwards.
 */
package com.nordetix.sticker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the ripple when its animation ends.
 */
class RippleEndListener extends AnimatorListenerAdapter {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;
    final Runnable endAction;

    RippleEndListener(MaterialRippleLayout r, Runnable endAction) {
        owner = r;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A persistent ripple keeps its radius and alpha; otherwise it shrinks to radius 0 and
        // alpha goes back to the layout's rippleAlpha field.
        if (!owner.persistentRipple) {
            owner.setRadius(0);
            owner.setRippleAlpha(owner.rippleAlpha);
        }
        // The click runs only when delayClick is set, and only after the reset above.
        if (endAction != null && owner.delayClick) {
            endAction.run();
        }
        // This runs in every case, so the child never stays pressed once the animation ends.
        owner.childView.setPressed(false);
    }
}
