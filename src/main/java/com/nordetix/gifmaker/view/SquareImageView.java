/*
 * Image view that passes its width measure spec as the height spec too, so its height follows its
 * width.
 */
package com.nordetix.gifmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * With an exact width of 300px it measures 300x300, whatever height the parent offers.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions to keep the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }

}
