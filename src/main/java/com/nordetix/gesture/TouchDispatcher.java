package com.nordetix.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds touch events to a GestureDetector and tells the listener when the gesture ends.
 */
public class TouchDispatcher {

    private final GestureDetector detector;
    private final TouchGestureListener listener;

    public TouchDispatcher(Context context, TouchGestureListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handled |= listener.onUp(event);
        }
        return handled;
    }

    public boolean onTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    /**
     * Off: a held finger keeps scrolling and never turns into a long press.
     */
    public void setLongPressEnabled(boolean enabled) {
        detector.setIsLongpressEnabled(enabled);
    }

    public void setDragEnabled(boolean enabled) {
        setLongPressEnabled(enabled);
    }
}
