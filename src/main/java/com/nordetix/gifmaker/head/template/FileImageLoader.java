/*
 * Decodes a layer image from a file path. Returns null for an empty path, a missing or zero-length
 * file, or data BitmapFactory cannot decode.
 */
package com.nordetix.gifmaker.head.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public class FileImageLoader implements ImageLoader {
    @Override
    public Bitmap load(Context context, String path) {
        Bitmap res = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                res = BitmapFactory.decodeFile(path);
            }
        }
        return res;
    }
}
