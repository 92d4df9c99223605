/*
 * Builds a FreeImageItem on a background thread for each source with a non-empty path and appends
 * it straight to the view's shared list. When the loop ends it posts LoadCompleteTask to the
 * view's handler, so completion runs on that handler's thread.
 */
package com.nordetix.jigsaw.widget;

import android.text.TextUtils;

import com.nordetix.jigsaw.exception.JigsawException;

import java.util.List;

/**
 * Loads the free images in the background and adds them to the view.
 */
class ImageLoadThread extends Thread {
    final FreeImageView view;
    final List images;
    final int width;
    final int height;
    final OnEditActionListener callback;

    ImageLoadThread(FreeImageView view, List images, int maxWidth, int maxHeight, OnEditActionListener callback) {
        this.view = view;
        this.images = images;
        this.width = maxWidth;
        this.height = maxHeight;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Thread.run does nothing here because the thread was built without a Runnable.
        super.run();
        for (Object item : images) {
            FreeImageSource imageItem = (FreeImageSource) item;
            if (TextUtils.isEmpty(imageItem.getPath())) {
                continue;
            }
            try {
                view.freeImages.add(new FreeImageItem(view, imageItem.getPath(), imageItem.getDst(), width, height));
            } catch (JigsawException e) {
                e.printStackTrace();
            }
        }
        view.handler.post(new LoadCompleteTask(this));

    }
}
