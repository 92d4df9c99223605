/*
 * Lays each child out centred inside this group. onMeasure first sizes the group from its own
 * specs, then measures every child that has layout params against that size. onLayout then places
 * each child from its measured size with equal room on both sides, so measuring must come first.
 */
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CenterLayout extends ViewGroup {
    public CenterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default measuring sets this group's size from the specs, and measureChild reads
        // that size back through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if(count > 0){
            for (int i = 0; i < count; i++) {
                View child =getChildAt(i);
                measureChild(child);
            }
        }
    }

    private void measureChild(View child){
        LayoutParams childParams = child.getLayoutParams();
        // A child without layout params is not measured here and keeps whatever measured size it
        // already had.
        if(childParams != null){
            int childWidth = childParams.width;
            int childHeight = childParams.height;
            int w =toMeasureSpec(childWidth,getMeasuredWidth());
            int h = toMeasureSpec(childHeight,getMeasuredHeight());
            child.measure(w,h);
        }
    }

    /**
     * Wrap content may use up to the parent size, and match parent gets exactly the parent size. A
     * positive pixel size gets exactly itself. Any other value, such as 0, passes the parent size
     * only as an unconstrained hint.
     */
    private int toMeasureSpec(int size,int parentSize){
        if(size == LayoutParams.WRAP_CONTENT){
            return MeasureSpec.makeMeasureSpec(parentSize,MeasureSpec.AT_MOST);
        } else if(size == LayoutParams.MATCH_PARENT){
            return MeasureSpec.makeMeasureSpec(parentSize,MeasureSpec.EXACTLY);
        } else if(size > 0){
            return MeasureSpec.makeMeasureSpec(size,MeasureSpec.EXACTLY);
        } else {
            return MeasureSpec.makeMeasureSpec(parentSize,MeasureSpec.UNSPECIFIED);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if(childCount > 0){
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                layoutChild(child);
            }
        }
    }
    private void layoutChild(View child){
        int parentWidth =getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Each offset is half the spare room. It turns negative when the child is larger than the
        // group, so the child overhangs both edges. Example: a group 1000 wide with a child 600
        // wide gives xOffset 200 and horizontal bounds 200 to 800.
        int xOffset = (parentWidth - childWidth) /2;
        int yOffset = (parentHeight - childHeight) /2;
        child.layout(xOffset,yOffset,parentWidth -xOffset,parentHeight - yOffset);
    }


}
