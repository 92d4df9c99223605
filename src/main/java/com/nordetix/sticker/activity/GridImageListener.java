/*
 * Image-loading callback bound to the grid preview activity. All four of its methods are empty, so
 * attaching it changes nothing when a load starts, fails, completes or is cancelled, and the
 * loader's own handling applies.
 */
package com.nordetix.sticker.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GridImageListener implements ImageLoadingListener {
    final GridPreviewActivity activity;

    GridImageListener(GridPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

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
