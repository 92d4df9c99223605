/*
 * Runs the click that a ripple layout delivers after a tap, unless a long press already handled
 * the gesture. When the layout sits inside an AdapterView, the tap becomes an item click on that
 * list; otherwise it becomes a plain performClick on the wrapped child view.
 */
package com.nordetix.sticker.widget;

import android.widget.AdapterView;

/**
 * Perform the click. This won't happen if the user is actually performing a long press event.
 */
class RippleClickRunnable implements Runnable {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;

    RippleClickRunnable(MaterialRippleLayout r) {
        owner = r;
    }

    @Override
    public void run() {
        if (!owner.longPressPerformed) {
            if (owner.getParent() instanceof AdapterView) {
                performAdapterClick((AdapterView) owner.getParent());
            } else {
                // The direct parent is not an AdapterView, but the layout's inAdapterView flag
                // says one is further up, so findParentAdapterView supplies it.
                if (owner.inAdapterView) {
                    performAdapterClick(owner.findParentAdapterView());
                } else {
                    owner.childView.performClick();
                }
            }
        }
    }

    private void performAdapterClick(AdapterView view) {
        final int position = view.getPositionForView(owner);
        // When the list has no adapter, the id falls back to 0.
        final long id = null == view.getAdapter() ? 0 : view.getAdapter().getItemId(position);

        // Nothing is clicked when the list cannot place the layout, so no item click fires with
        // position -1.
        if (position != AdapterView.INVALID_POSITION) {
            view.performItemClick(owner, position, id);
        }
    }
}
