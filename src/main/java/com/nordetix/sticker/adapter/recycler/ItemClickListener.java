/*
 * Click handler attached to each recycler row root. At click time it looks up the row's current
 * adapter position and passes the clicked view, item and position to the adapter's action
 * listener.
 */
package com.nordetix.sticker.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import com.nordetix.sticker.adapter2.ItemViewHolder;

class ItemClickListener implements View.OnClickListener {
    final RecyclerItemAdapter adapter;
    final ItemViewHolder holder;
    final ViewGroup group;

    ItemClickListener(RecyclerItemAdapter adapter, ItemViewHolder holder, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if ((adapter.listener != null)) {
            int position = adapter.getItemPosition(holder);
            // RecyclerView reports NO_POSITION (-1) when the holder has no current adapter
            // position, so the click is dropped.
            if (position < 0) {
                return;
            }
            adapter.listener.onItemClick(group, v, adapter.items.get(position), position);
        }
    }
}
