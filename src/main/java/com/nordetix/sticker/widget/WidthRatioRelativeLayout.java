/*
 * Measures a RelativeLayout whose height follows from its width times a ratio. The ratio is read
 * from the first attribute of the RatioRelativeLayout styleable and defaults to 1. For example, a
 * width of 1080 with ratio 0.75 gives an exact height of 810.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nordetix.gifmaker.R;

public class WidthRatioRelativeLayout extends RelativeLayout {
    private float ratio = 1;

    public WidthRatioRelativeLayout(Context context) {
        super(context);
    }

    public WidthRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRatioAttr(attrs);
    }

    public WidthRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readRatioAttr(attrs);
    }

    private void readRatioAttr(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        ratio = a.getFloat(0, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives 0 under an UNSPECIFIED spec and the spec size otherwise. This call
        // only provides the width read next, since super.onMeasure sets the final size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // Both specs are EXACTLY, so the parent's height spec has no effect on the final size. The
        // height is the width times the ratio, rounded.
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                Math.round(childWidthSize * ratio), MeasureSpec.EXACTLY));
    }

}
