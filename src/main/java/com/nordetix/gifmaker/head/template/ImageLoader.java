/*
 * Turns a layer's image source into a bitmap for composing a frame.
 */
package com.nordetix.gifmaker.head.template;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageLoader {


    Bitmap load(Context context, String path);

}
