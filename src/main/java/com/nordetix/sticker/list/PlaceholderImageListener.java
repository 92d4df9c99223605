/*
 * Image loading listener for ImageFileAdapter that puts a placeholder icon into the target view
 * when a load starts; the other three callbacks do nothing, so a failed or cancelled load leaves
 * the placeholder showing.
 */
package com.nordetix.sticker.list;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PlaceholderImageListener implements ImageLoadingListener {
    final ImageFileAdapter adapter;

    PlaceholderImageListener(ImageFileAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast holds because ImageFileAdapter passes its sticker ImageView.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        ((ImageView) view).setImageResource(R.drawable.ic_photo_library_black_24dp);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }
}
