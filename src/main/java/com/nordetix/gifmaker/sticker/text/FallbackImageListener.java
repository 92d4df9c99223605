/*
 * Image-load listener used by StickerImageLoader.displayFontImage; of its four callbacks only
 * a(String, View) acts, setting the bj_liebiao drawable on the view.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;
import com.nordetix.gifmaker.R;

class FallbackImageListener implements a_2 {

    final StickerImageLoader loader;

    FallbackImageListener(StickerImageLoader loader) {
        this.loader = loader;
    }

    /**
     * The cast requires the view passed in to be an ImageView.
     */
    @Override
    public void a(String s, View view) {
        ((ImageView) view).setImageResource(R.drawable.bj_liebiao);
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
