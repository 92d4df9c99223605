/*
 * Default loader for a template. It passes a non-empty layer source to BitmapLoader.loadAsset and
 * returns null for an empty or null one.
 */
package com.nordetix.gifmaker.head.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nordetix.gifmaker.shapejigsaw.util.BitmapLoader;

public class ShapeImageLoader implements ImageLoader {

    @Override
    public Bitmap load(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapLoader.loadAsset(context, path);
    }
}
