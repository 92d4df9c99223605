package com.nordetix.gifmaker.edit;

import android.view.MotionEvent;
import android.view.View;

class PipCollageTouchConsumer implements View.OnTouchListener {
    final PipCollageActivity activity;

    PipCollageTouchConsumer(PipCollageActivity activity) {
        this.activity = activity;
    }

    // Swallows every touch so it does not reach the views underneath.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
