/*
 * Shows the edit items. It sets editMode to 1, calls showEditItems, refreshes the toolbar, closes
 * the sticker and ratio panels and reports the click. It sets the same editMode as
 * ModeTwoClickListener; only the panel it shows differs.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class TemplateOneClickListener implements View.OnClickListener {
   final FreeEditActivity activity;

   TemplateOneClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.editMode = 1;
      this.activity.showEditItems();
      this.activity.updateToolbar();
      this.activity.hideStickerPanel();
      this.activity.hideRatioPanel();
      EditToolHelper.onEditItemsClick(this.activity);
   }
}
