/*
 * Pairs a sticker's rectangle with a z-order value; only the rectangle is exposed.
 */
package com.nordetix.sticker.model;

import android.graphics.Rect;

public class StickerBounds {
    public Rect getRegion() {
        return region;
    }

    private Rect region;
    private int zOrder;

    public StickerBounds(Rect rect, int zOrder) {
        this.region = rect;
        this.zOrder = zOrder;
    }


}
