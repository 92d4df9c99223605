package com.nordetix.sticker.widget;

/**
 * Reset the pressed state back to false.
 */
class RippleUnpressRunnable implements Runnable {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;

    RippleUnpressRunnable(MaterialRippleLayout r) {
        this.owner = r;
    }

    @Override
    public void run() {
        // Posted to clear the child's pressed state later. childView must be set when this runs.
        owner.childView.setPressed(false);
    }
}
