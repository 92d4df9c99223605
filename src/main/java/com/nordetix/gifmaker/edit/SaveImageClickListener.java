/*
 * Opens the selected block's image for editing. ignoreDismiss keeps the closing popup from
 * deselecting the block, then loadImage receives the block's path with false, and the click is
 * reported.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class SaveImageClickListener implements View.OnClickListener {
	final EditActivity activity;

	SaveImageClickListener(EditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.ignoreDismiss = true;
		this.activity.deselectAll();
		EditActivity.loadImage(this.activity, this.activity.selectedBlock.getImagePath(), false);
		EditToolHelper.onImageEditClick(this.activity);
	}
}
