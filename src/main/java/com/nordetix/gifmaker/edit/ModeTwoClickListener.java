/*
 * Opens the main panel. It sets editMode to 1, shows the main panel, refreshes the toolbar, closes
 * the sticker and ratio panels and reports the click.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class ModeTwoClickListener implements View.OnClickListener {
   final FreeEditActivity activity;

   ModeTwoClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.editMode = 1;
      this.activity.showMainPanel();
      this.activity.updateToolbar();
      this.activity.hideStickerPanel();
      this.activity.hideRatioPanel();
      EditToolHelper.onMainPanelClick(this.activity);
   }
}
