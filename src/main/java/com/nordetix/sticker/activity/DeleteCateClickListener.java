/*
 * Confirmation-dialog handler for deleting one sticker. A positive answer passes the captured
 * sticker to the manager activity's deleteSticker, and any other button deletes nothing.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

import com.nordetix.sticker.model.StickerItem;

class DeleteCateClickListener implements DialogInterface.OnClickListener {
    final ManagerActivity activity;
    final StickerItem sticker;

    DeleteCateClickListener(ManagerActivity activity, StickerItem sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // 是，删除
            case DialogInterface.BUTTON_POSITIVE:
                activity.deleteSticker(sticker);
                break;
            default:
                break;
        }
        // The dismiss call sits after the switch, so negative and neutral buttons also close the
        // dialog.
        dialog.dismiss();
    }
}
