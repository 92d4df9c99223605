/*
 * Passes every size change on to an optional listener.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports each new size, with its centre, to a RectChangeListener.
 */
public class SizeChangeListenableFrameLayout extends FrameLayout {

    private RectChangeListener listener;

    public SizeChangeListenableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangeListener(RectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            // The centre is the width and height halved by integer division, so odd sizes round
            // down: 101 x 50 gives 50, 25.
            listener.onRectChanged(w, h, w / 2, h / 2);
        }
    }
}
