/*
 * Callbacks for taps and long presses on RecyclerItemAdapter rows; the long-click callback returns
 * whether it consumed the event.
 */
package com.nordetix.sticker.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemActionListener<T> {
    void onItemClick(ViewGroup parent,View v, T data, int position);

    boolean onItemLongClick(ViewGroup parent,View v, T data, int position);
}
