/*
 * Handles the apply button for the selected free image. prepareApply runs first, then the static
 * applyFreeImage receives the view's selected image, and the click is reported to EditToolHelper
 * last.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class ApplyFreeImageClickListener implements View.OnClickListener {
   final FreeEditActivity activity;

   ApplyFreeImageClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.prepareApply();
      FreeEditActivity.applyFreeImage(this.activity, this.activity.freeEditView.getSelectedFreeImage());
      EditToolHelper.onImageEditClick(this.activity);
   }
}
