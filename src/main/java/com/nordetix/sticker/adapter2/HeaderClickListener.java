package com.nordetix.sticker.adapter2;

import android.view.View;

/**
 * Holds the position and item from bind time. onClick forwards to the adapter's listener and
 * does nothing while it is unset.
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
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, item);
        }
    }
}
