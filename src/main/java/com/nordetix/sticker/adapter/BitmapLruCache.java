package com.nordetix.sticker.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Sized in bytes, so maxSize is a byte budget rather than an entry count.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The cache size will be measured in bytes rather than
        // number of items.
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        // For example, a 100×100 ARGB_8888 bitmap counts as 40000 bytes.
        return value.getByteCount();
    }

}
