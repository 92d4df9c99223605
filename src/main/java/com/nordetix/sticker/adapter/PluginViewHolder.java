/*
 * Holds the plugin cell's lock icon, preview, name and new badge views, found once when the holder
 * is built so StickerPluginAdapter can set them on every bind.
 */
package com.nordetix.sticker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.adapter2.HeaderViewHolder;

class PluginViewHolder extends HeaderViewHolder {
    //因为显示步需要加载带网的icon，此icon先不加载，在bindView中实时加载
    ImageView lockIcon, previewImage;
    TextView nameText, newBadge;

    /**
     * An id missing from the layout leaves that field null, and the failure shows up at bind.
     */
    public PluginViewHolder(StickerPluginAdapter adapter, View view) {
        super(adapter, view);
        lockIcon = (ImageView) view.findViewById(R.id.image_lock_icon);
        previewImage = (ImageView) view.findViewById(R.id.image_gif_preview);
        nameText = (TextView) view.findViewById(R.id.text_plugin_name);
        newBadge = (TextView) view.findViewById(R.id.text_new_badge);
    }
}
