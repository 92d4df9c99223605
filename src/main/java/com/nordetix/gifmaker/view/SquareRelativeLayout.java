/*
 * Relative layout that passes its width measure spec as the height spec too, so it is measured
 * against a square bound.
 */
package com.nordetix.gifmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike SquareLayout, the spec mode is kept, so only an exact width forces an exactly
        // square result.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
