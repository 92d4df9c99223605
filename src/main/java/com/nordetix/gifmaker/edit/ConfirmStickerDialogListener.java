/*
 * Dialog button handler that removes the given sticker from the activity's sticker layout only
 * when the pressed button is -1, the value of DialogInterface.BUTTON_POSITIVE. Any other button
 * leaves the sticker in place.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerView2;

class ConfirmStickerDialogListener implements DialogInterface.OnClickListener {
  final TemplateCollageActivity activity;
  final StickerView2 sticker;

  ConfirmStickerDialogListener(TemplateCollageActivity activity, StickerView2 sticker) {
    this.activity = activity;
    this.sticker = sticker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if(which == -1) {
      activity.stickerLayout.removeSticker(sticker);
    }

  }
}
