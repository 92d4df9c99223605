/*
 * Long-click counterpart of the row click handler. It resolves the holder's adapter position when
 * the press happens and returns whatever the action listener returns, so the listener decides
 * whether the event is consumed.
 */
package com.nordetix.sticker.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import com.nordetix.sticker.adapter2.ItemViewHolder;

class ItemLongClickListener implements View.OnLongClickListener {
    final RecyclerItemAdapter adapter;
    final ItemViewHolder holder;
    final ViewGroup group;

    ItemLongClickListener(RecyclerItemAdapter adapter, ItemViewHolder holder, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consume = false;
        if (adapter.listener != null) {
            int position = adapter.getItemPosition(holder);
            // With no current position, or with no listener, this returns false so the long press
            // is not consumed.
            if (position < 0) return false;
            consume = adapter.listener.onItemLongClick(group, v, adapter.items.get(position), position);
        }
        return consume;
    }
}
