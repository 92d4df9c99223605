/*
 * Relative layout that measures itself and its children as an exact square the size of the width
 * it is given, ignoring the height offered.
 */
package com.nordetix.gifmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 gives the spec size for AT_MOST and EXACTLY specs and
        // 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                this.getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // Forcing EXACTLY means an AT_MOST width of 400 still measures the layout at 400x400.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
                View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
