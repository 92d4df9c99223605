/*
 * When the block popup closes, deselects selectedBlock and redraws the jigsaw view, unless a
 * button that manages selection itself has set ignoreDismiss. The flag is then cleared, so it
 * covers only one dismissal.
 */
package com.nordetix.gifmaker.edit;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final EditActivity activity;

	PopupDismissListener(EditActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		if(!this.activity.ignoreDismiss) {
			this.activity.selectedBlock.setSelected(false);
			this.activity.jigsawView.postInvalidate();
		} else {
			this.activity.ignoreDismiss = false;
		}
	}
}
