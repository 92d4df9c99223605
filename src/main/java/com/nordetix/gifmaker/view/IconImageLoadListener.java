/*
 * Sets the card's iconLoaded flag when the image loader finishes the outside icon. Failed and
 * cancelled loads are ignored, so the flag stays false in those cases.
 */
package com.nordetix.gifmaker.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Marks the promo card's outside icon image as loaded and lets the card check whether all are.
 */
class IconImageLoadListener implements ImageLoadingListener {
    final WallPaperAdRelativeLayout layout;

    IconImageLoadListener(WallPaperAdRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The flag is set before the check, so notifyIfLoaded sees this image as done. The banner
        // and icon-view listeners do the same with their own flags.
        layout.iconLoaded = true;
        layout.notifyIfLoaded();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
