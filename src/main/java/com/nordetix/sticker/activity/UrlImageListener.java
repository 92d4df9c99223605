/*
 * Load listener for the URL grid. When a cell starts loading, it shows the album background image
 * so a recycled cell's previous picture does not linger. Failure, completion and cancellation do
 * nothing.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class UrlImageListener implements ImageLoadingListener {
    final UrlImageAdapter adapter;

    UrlImageListener(UrlImageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast relies on the grid adapter always passing an ImageView to the loader.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.album_background);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
