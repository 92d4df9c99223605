/*
 * Image-load listener used by StickerImageLoader.displayImage; only a(String, View) acts, setting
 * the image resource with the numeric id below on the view, which must be an ImageView.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;

class PlaceholderImageListener implements a_2 {

    final StickerImageLoader loader;

    PlaceholderImageListener(StickerImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(String s, View view) {
        ((ImageView) view).setImageResource(2131624100);
    }

    @Override
    public void a(String s, View view, b_2 failReason) {
    }

    @Override
    public void a(String s, View view, Bitmap loadedImage) {
    }

    @Override
    public void b(String s, View view) {
    }
}
