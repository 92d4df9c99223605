package com.nordetix.gesture;

/**
 * Two-finger rotation callbacks of {@link RotateGestureDetector}.
 */
public interface DragGestureListener {

    /**
     * @return true when the delta was used; false keeps it adding up until it is
     */
    boolean onRotate(RotateGestureDetector detector);

    /**
     * @return false ignores this rotation gesture
     */
    boolean onRotateBegin(RotateGestureDetector detector);

    void onRotateEnd(RotateGestureDetector detector);
}
