/*
 * Item decoration for a grid: each item gets full spacing above and none below, outer columns get
 * full spacing on their outer side, and inner edges get half, so two neighbouring halves add up to
 * one gap.
 */
package com.nordetix.gifmaker.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom=0;
        if (spanCount == 1) {
            outRect.left = spacing;
            outRect.right = spacing;

            return;
        }
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        // The column comes from layout position modulo spanCount. With 3 spans and spacing 20,
        // positions 0, 1 and 2 get left/right 20/10, 10/10 and 10/20, and position 3 starts over
        // in column 0. An odd spacing loses a pixel to integer halving: 15 gives inner halves of
        // 7.
        if (childLayoutPosition % spanCount == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else if (childLayoutPosition % spanCount == (spanCount - 1)) {
            outRect.right = spacing;
            outRect.left = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
