/*
 * Reports a double tap on the selected sticker to StickerView's listener, but only when the
 * sticker wraps a TextView. Image stickers are ignored.
 */
package com.nordetix.sticker.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

class StickerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Sticker view.
     */
    final StickerView stickerView;

    StickerDoubleTapListener(StickerView aStickerView) {
        this.stickerView = aStickerView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // All three checks must pass: a listener, a selection, and a TextView inside that
        // selection.
        if (this.stickerView.listener != null && this.stickerView.selectedSticker != null
                && this.stickerView.selectedSticker.getView() instanceof TextView) {
            this.stickerView.listener.onStickerDoubleTapped(this.stickerView.selectedSticker);
        }

        // The value from super is returned, so the event is never reported as consumed here.
        return super.onDoubleTap(e);
    }
}
