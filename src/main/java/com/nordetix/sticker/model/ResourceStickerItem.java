/*
 * Sticker whose preview is a drawable resource id given at construction instead of a preview file
 * on disk.
 */
package com.nordetix.sticker.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceStickerItem extends StickerItem {
    private int resId;
    public ResourceStickerItem(int resId){
        this.resId=resId;
    }
    @Override
    public Drawable loadPreview(Context context) {
        return context.getResources().getDrawable(resId);
    }
}
