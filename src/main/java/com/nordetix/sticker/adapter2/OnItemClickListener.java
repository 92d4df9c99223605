/*
 * Callback for HeaderAdapter row taps; it receives the data index, which excludes the header, and
 * the item.
 */
package com.nordetix.sticker.adapter2;

public interface OnItemClickListener<T> {
    public void onItemClick(int position,T data);
}
