/*
 * An LRU cache from string keys to bitmaps whose capacity, maxSize, is measured in bytes rather
 * than entries.
 */
package com.nordetix.gifmaker.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapUtils owner;

    BitmapLruCache(BitmapUtils BitmapUtils, int maxSize) {
        super(maxSize);
        this.owner = BitmapUtils;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String myImageKey,
                               Bitmap bitmap) {

        // Each bitmap weighs its row bytes times its height, so a bitmap 100 rows high with 400
        // bytes per row counts as 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
