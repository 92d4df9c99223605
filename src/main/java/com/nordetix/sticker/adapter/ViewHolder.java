/*
 * Holds a row's icon and checkbox; StickerAdapter stores it in the row view's tag.
 */
package com.nordetix.sticker.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

class ViewHolder {
    ImageView icon;
    CheckBox checkBox;

}
