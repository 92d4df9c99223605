/*
 * Removes the bound sticker from the sticker layer and hides the panel, but only when the dialog's
 * positive button is pressed.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerView2;

class DeleteStickerDialogListener implements DialogInterface.OnClickListener {
   final FreeEditActivity activity;
   final StickerView2 sticker;

   DeleteStickerDialogListener(FreeEditActivity activity, StickerView2 sticker) {
      this.activity = activity;
      this.sticker = sticker;
   }

   public void onClick(DialogInterface dialog, int which) {
      // -1 is DialogInterface.BUTTON_POSITIVE; negative and neutral presses leave the sticker in
      // place.
      if(which == -1) {
         this.activity.stickerLayer.removeSticker(this.sticker);
         FreeEditActivity.setPanelVisible(this.activity, false);
      }

   }
}
