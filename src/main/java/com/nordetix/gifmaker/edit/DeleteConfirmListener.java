/*
 * Confirmation handler that removes one given sticker from the sticker layout and hides the text
 * toolbar.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerView2;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final EditActivity activity;
    final StickerView2 sticker;

    DeleteConfirmListener(EditActivity activity, StickerView2 sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so the negative and neutral buttons close the
        // dialog and leave the sticker in place.
        if (which == -1) {
            activity.stickerLayout.removeSticker(sticker);
            EditActivity.showTextToolBar(activity, false);
        }
    }
}
