/*
 * Routes clicks from the bottom bar. Close hides the panel. Edit-text reopens the text editor with
 * the selected text sticker's text and gravity. A repeated tap on an already checked tab runs
 * switchTab again.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.model.TextSticker;

class BottomBarClickListener implements View.OnClickListener {
   final FreeEditActivity activity;

   BottomBarClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      int id = view.getId();
      if(id == R.id.btn_close) {
         FreeEditActivity.setPanelVisible(this.activity, false);
      } else if(id == R.id.btn_edit_text) {
         this.activity.deselectSticker();
         this.activity.hideEditTools();
         // The cast to TextSticker is guarded by isSelectedText. Without a selected text sticker,
         // the button only deselects and hides the edit tools.
         if(this.activity.stickerLayer.isSelectedText()) {
            TextSticker textSticker = (TextSticker)this.activity.getSelectedSticker();
            String text = textSticker.getText();
            int gravity = textSticker.getGravity();
            FreeEditActivity.updateTextSticker(this.activity, text, gravity);
         }
      } else if(view.getId() == this.activity.bottomTabGroup.getCheckedRadioButtonId() && this.activity.tabClickArmed) {
         this.activity.switchTab(id);
      } else {
         this.activity.tabClickArmed = true;
      }

   }
}
