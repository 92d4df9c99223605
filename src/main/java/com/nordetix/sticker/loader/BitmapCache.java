/*
 * An LRU cache of bitmaps, held through weak references and keyed by string, that weighs each
 * entry by its pixel count and recycles the bitmaps it drops. Both sizeOf and entryRemoved forward
 * to protected helpers, so a subclass can change weighing or recycling by overriding those.
 */
package com.nordetix.sticker.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.WeakReference;

public class BitmapCache extends LruCache<String, WeakReference<Bitmap>> {
    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, WeakReference<Bitmap> value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, WeakReference<Bitmap> value) {
        int size = 0;
        if (value != null) {
            Bitmap bitmap = value.get();
            if (bitmap != null) {
                // Weighs four per pixel, so a 100 by 50 bitmap weighs 20,000, while a cleared
                // reference weighs 0.
                size = bitmap.getWidth() * bitmap.getHeight() * 4;
            }
        }
        return size;
    }

    protected void recycleEvictedBitmap(boolean evicted, String key, WeakReference<Bitmap> oldValue, WeakReference<Bitmap> newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        if (oldValue != null) {
            Bitmap bitmap = oldValue.get();
            // A key put again with the same bitmap keeps it.
            if (bitmap != null && !bitmap.isRecycled() && (newValue == null || newValue.get() != bitmap)) {
                bitmap.recycle();
            }
        }
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, WeakReference<Bitmap> oldValue, WeakReference<Bitmap> newValue) {
        recycleEvictedBitmap(evicted, key, oldValue, newValue);
    }
}
