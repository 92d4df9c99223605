package com.nordetix.gifmaker.utils;

import android.widget.ImageView;

/**
 * One thumbnail request of BitmapUtils: what to decode, at what size and turn, and where to show it.
 */
class ImageTask {
    String path;
    int width;
    int height;
    int rotation;
    ImageView imageView;
}
