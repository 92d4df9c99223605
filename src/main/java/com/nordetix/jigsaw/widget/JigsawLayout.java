/*
 * Centres children as CenterLayout does, then scales each one uniformly by the smaller of its
 * width and height ratios. This fills the group as far as possible without overflowing. The
 * scaling is redone on every layout pass, after the parent's placement, from the children's
 * measured sizes.
 */
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JigsawLayout extends CenterLayout {
    public JigsawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JigsawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JigsawLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        if(childCount > 0){
            final int w = getMeasuredWidth();
            final int h = getMeasuredHeight();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                scaleChildToFit(child,w,h);
            }
        }
    }

    private void scaleChildToFit(View child,int parentWidth,int parentHeight){
        int cw = child.getMeasuredWidth();
        int ch = child.getMeasuredHeight();
        // A zero-sized child keeps its current scale, which avoids an infinite ratio.
        if (cw <= 0 || ch <= 0) {
            return;
        }
        float hr = (float) parentWidth / cw;
        float vr = (float) parentHeight / ch;
        // Example: a group of 1000x800 and a child of 500x500 give ratios 2 and 1.6, so the child
        // is scaled by 1.6 to 800x800 on screen. Scale pivots on the view centre by default, so a
        // centred child stays centred.
        float s = Math.min(hr, vr);
        child.setScaleX(s);
        child.setScaleY(s);
    }

}
