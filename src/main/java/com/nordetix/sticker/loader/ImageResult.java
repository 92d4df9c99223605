/*
 * Carries one loaded image back to the view it was requested for and applies it on the handler
 * thread.
 */
package com.nordetix.sticker.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageResult {
    public final String url;
    public final Bitmap bitmap;
    public final ImageView view;
    public final int placeholderId;

    public ImageResult(String url, Bitmap bitmap, ImageView view, int placeholderId) {
        super();
        this.url = url;
        this.bitmap = bitmap;
        this.view = view;
        this.placeholderId = placeholderId;
    }

    public boolean isBitmapInvalid() {
        return bitmap == null || bitmap.isRecycled();
    }

    public boolean isTagMatching() {
        Object tag = view.getTag();
        return tag != null && tag.equals(url);
    }

    public void apply() {
        // The view's tag holds the last URL requested for it, so a view since reused for another
        // URL ignores this stale result.
        if (isTagMatching()) {
            if (isBitmapInvalid()) {
                //指定的图片不存在，可以使用占位图代替
                view.setImageResource(placeholderId);
            } else {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
