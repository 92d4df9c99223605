/*
 * Passes a long press on a sticker icon to StickerListAdapter's listener with the row's checkbox
 * and current position.
 */
package com.nordetix.sticker.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nordetix.sticker.adapter2.ItemViewHolder;

class StickerLongClickListener implements View.OnLongClickListener {

    private final StickerListAdapter adapter;
    private final CheckBox checkBox;
    private final ItemViewHolder holder;

    StickerLongClickListener(StickerListAdapter adapter, CheckBox checkBox, ItemViewHolder holder) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(checkBox, holder.getPosition());
        }
        // Returning true consumes the long press even without a listener, so no click follows it.
        return true;
    }


}
