package com.nordetix.sticker.adapter2;

import android.view.View;

/**
 * Holds the position and item from bind time. onClick dereferences the adapter's listener, so it
 * must be set when a click arrives.
 */
class HeaderClickListener implements View.OnClickListener {
    final HeaderAdapter adapter;
    final int position;
    final Object item;

    HeaderClickListener(HeaderAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((HeaderAdapter) adapter).itemClickListener.onItemClick(position, item);
    }
}
