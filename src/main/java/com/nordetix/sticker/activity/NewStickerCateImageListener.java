/*
 * Load listener for the new-sticker list. When a thumbnail starts loading, it resets the view to
 * the default background image so a recycled row's old picture does not linger. Failure,
 * completion and cancellation do nothing.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NewStickerCateImageListener implements ImageLoadingListener {
    final NewStickerCateAdapter adapter;

    NewStickerCateImageListener(NewStickerCateAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast relies on the loader being handed an ImageView, which is what the adapter passes.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.default_img_bg);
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
