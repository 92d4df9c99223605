/*
 * Receives ImageResult messages on the looper of the thread that built it and applies each
 * non-null result to its view.
 */
package com.nordetix.sticker.loader;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {

    final ImageLoader imageLoader;

    ImageHandler(ImageLoader imageLoader) {
        super();
        this.imageLoader = imageLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageResult result = (ImageResult) msg.obj;
        if (result != null) {
            result.apply();
        }
    }
}
