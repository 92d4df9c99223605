package com.nordetix.sticker.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;

/**
 * Sets the placeholder drawable in the first two-argument callback; the other callbacks do
 * nothing.
 */
class PlaceholderImageListener implements com.c.a.b.f.a_2 {
    final ImageFileAdapter adapter;

    PlaceholderImageListener(ImageFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String s, View view) {
        ((ImageView) view).setImageResource(R.drawable.ic_photo_library_black_24dp);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void b(String s, View view) {

    }

    @Override
    public void a(String s, View view, com.c.a.b.a.b_2 failReason) {

    }
}
