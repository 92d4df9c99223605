/*
 * Passes a tap on a sticker icon to StickerListAdapter's listener with the row's checkbox and
 * position, and does nothing while no listener is set.
 */
package com.nordetix.sticker.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nordetix.sticker.adapter2.ItemViewHolder;

class StickerClickListener implements View.OnClickListener {

    private final StickerListAdapter adapter;
    private final CheckBox checkBox;
    private final ItemViewHolder holder;

    StickerClickListener(StickerListAdapter adapter, CheckBox checkBox, ItemViewHolder holder) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read at tap time, not at bind time.
            adapter.listener.onItemClick(checkBox, holder.getPosition());
        }
    }

}
