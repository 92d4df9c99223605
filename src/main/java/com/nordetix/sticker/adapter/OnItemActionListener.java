/*
 * Tap and long-press callbacks for a sticker, with its checkbox and position.
 */
package com.nordetix.sticker.adapter;

import android.widget.CheckBox;

public interface OnItemActionListener {
    void onItemLongClick(CheckBox checkBox, int position);

    void onItemClick(CheckBox checkBox, int position);
}
