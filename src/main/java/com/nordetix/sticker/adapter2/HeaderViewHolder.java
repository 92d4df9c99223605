/*
 * Plain holder wrapping the header view; HeaderAdapter creates it for view type 0 and never binds
 * data into it.
 */
package com.nordetix.sticker.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    final HeaderAdapter adapter;

    public HeaderViewHolder(HeaderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
