/*
 * Universal Image Loader listener that sets a fixed drawable when a load begins. The failure,
 * completion and cancel callbacks do nothing, so a failed or cancelled load leaves that drawable
 * showing.
 */
package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nordetix.gifmaker.R;

/**
 * Shows a placeholder image as soon as loading starts.
 */
class PlaceholderLoadListener implements ImageLoadingListener {
    final StretchedImageLoader owner;

    PlaceholderLoadListener(StretchedImageLoader stretchedImageLoader) {
        this.owner = stretchedImageLoader;
    }

    /**
     * The view is cast to ImageView, so this listener suits only ImageView targets, and any other
     * view throws ClassCastException.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.ic_gif_photo);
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
