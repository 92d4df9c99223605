/*
 * Span lookup that HeaderAdapter installs on grid layouts: view type 0, the header, fills the
 * whole row and every other position takes one span.
 */
package com.nordetix.sticker.adapter2;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(HeaderAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int i) {
        return adapter.getItemViewType(i) == 0 ? layoutManager.getSpanCount() : 1;
    }
}
