/*
 * Sets column widths in the head history grid so that some item types fill a whole row while the
 * rest take one cell each.
 */
package com.nordetix.gifmaker.edit;

import android.support.v7.widget.GridLayoutManager;

public class HeadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeadHistoryActivity activity;

    public HeadSpanSizeLookup(HeadHistoryActivity activity) {
        super();
        this.activity = activity;
        // Span indices are cached, since the span size depends only on each position's view type.
        setSpanIndexCacheEnabled(true);
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 1;
        // If no adapter exists yet, for example before LoadHeadFilesTask has finished, every item
        // takes one span.
        if (this.activity.adapter != null) {
            // Items of view type 1 take all four columns.
            switch (this.activity.adapter.getItemViewType(position)) {
                case 1:
                    spanSize = 4;
                    break;
            }
        }
        return spanSize;
    }
}
