package com.nordetix.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single-finger callbacks of {@link TouchDispatcher}: the GestureDetector ones plus the end of the
 * gesture. The canvas views name the press and the tap either way: onDown/selectFreeImageAt and
 * onSingleTapUp/onSingleTap are the same calls.
 */
public interface TouchGestureListener extends GestureDetector.OnGestureListener {

    @Override
    default boolean onDown(MotionEvent event) {
        return selectFreeImageAt(event);
    }

    /**
     * The finger went down; false drops the rest of the gesture.
     */
    default boolean selectFreeImageAt(MotionEvent event) {
        return false;
    }

    @Override
    default boolean onSingleTapUp(MotionEvent event) {
        return onSingleTap(event);
    }

    default boolean onSingleTap(MotionEvent event) {
        return false;
    }

    /**
     * The last finger went up or the gesture was cancelled.
     */
    boolean onUp(MotionEvent event);
}
