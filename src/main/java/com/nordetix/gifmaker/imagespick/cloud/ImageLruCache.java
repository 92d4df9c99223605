/*
 * Keeps at most 20 thumbnails in a map ordered by access. When a put raises the size to 21, the
 * least recently used bitmap is removed and kept in the adapter's softCache, where the collector
 * may clear it.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class ImageLruCache extends LinkedHashMap<String, Bitmap> {
	final DropboxImageAdapter adapter;

    ImageLruCache(DropboxImageAdapter adapter, int capacity, float loadFactor, boolean accessOrder)
    {
        super(capacity, loadFactor, accessOrder);
    	this.adapter = adapter;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
    {
        if (size() > 20)
        {
            adapter.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
            return true;
        } else
        {
            return false;
        }
    }
}
