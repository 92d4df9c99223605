/*
 * Removes one sticker from PipCollageActivity's sticker layout if the user confirms in the dialog.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;

class RemoveStickerConfirmListener implements DialogInterface.OnClickListener {
    final PipCollageActivity activity;
    final com.nordetix.sticker.widget.StickerView2 sticker;

    RemoveStickerConfirmListener(PipCollageActivity activity, com.nordetix.sticker.widget.StickerView2 sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative and neutral buttons leave the
        // sticker in place.
        if (which == -1) {
            this.activity.stickerLayout.removeSticker(this.sticker);
        }
    }
}
