/*
 * Takes MotionEvents through onTouchEvent or onTouch and reports one gesture at a time to the
 * listener. It begins when a second finger lands, sends a delta on each move, and ends when any
 * finger lifts or the stream is cancelled. The return value tells the caller whether a rotation is
 * in progress.
 */
package com.nordetix.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns the line between the first two fingers into rotation steps. The delta is the previous
 * angle minus the current one, in degrees: positive when the fingers turn anticlockwise on screen.
 */
public class RotateGestureDetector {

    private final DragGestureListener listener;
    private boolean inProgress;
    private float previousAngle;
    private float currentAngle;

    public RotateGestureDetector(Context context, DragGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch stream starts with no gesture, even if the last one ended without
                // UP or CANCEL.
                inProgress = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a pointer landing with exactly two down starts a gesture. After
                // onRotateBegin refuses, a later second finger can try again.
                if (event.getPointerCount() == 2 && !inProgress) {
                    // Both angles start equal, so the first delta is measured from where the
                    // fingers landed.
                    previousAngle = currentAngle = angleOf(event);
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    currentAngle = angleOf(event);
                    if (listener.onRotate(this)) {
                        // Advances only when the listener used the delta. Otherwise the next delta
                        // is measured from the last used angle, so small turns add up.
                        previousAngle = currentAngle;
                    }
                }
                break;
            // Lifting any finger ends the gesture, even with three down. A new gesture needs a
            // pointer to land while exactly two are down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onRotateEnd(this);
                }
                break;
            default:
                break;
        }
        return inProgress;
    }

    public boolean onTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    public float getRotationDelta() {
        float delta = previousAngle - currentAngle;
        // Wraps across the ±180 seam of atan2. For example, previous 170 and current -170 give
        // 340, which is reported as -20.
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }

    /**
     * Returns the same step since the last used angle, not a total since the gesture began.
     */
    public float getRotationAngle() {
        return getRotationDelta();
    }

    /**
     * Angle of the line from pointer 0 to pointer 1, between -180 and 180 degrees. With screen y
     * pointing down, it grows clockwise.
     */
    private static float angleOf(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
