/*
 * Gesture callbacks bound to a HeadView; a single tap-up returns false, so that tap is not
 * reported as consumed.
 */
package com.nordetix.gifmaker.head.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HeadGestureListener extends GestureDetector.SimpleOnGestureListener{

    final HeadView headView;

    HeadGestureListener(HeadView headView) {
        this.headView = headView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
