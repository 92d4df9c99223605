package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;
import com.nordetix.gifmaker.R;

/**
 * Shows a placeholder image as soon as loading starts.
 */
class PlaceholderLoadListener implements a_2 {
    final StretchedImageLoader owner;

    PlaceholderLoadListener(StretchedImageLoader stretchedImageLoader) {
        this.owner = stretchedImageLoader;
    }

    /**
     * The view is cast without a check, so it must be an ImageView or this throws
     * ClassCastException.
     */
    @Override
    public void a(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.ic_gif_photo);
    }

    /**
     * The remaining callbacks do nothing.
     */
    @Override
    public void a(String imageUri, View view, b_2 failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
