/*
 * Enters select mode on the free edit screen. It sets isSelectMode, refreshes the toolbar and
 * clears the selection. If the tools panel is hidden, it opens the tools and sub panels with the
 * item adapter in select mode. It then closes the sticker and ratio panels and reports the click.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class EditModeClickListener implements View.OnClickListener {
	final FreeEditActivity activity;

	EditModeClickListener(FreeEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.isSelectMode = true;
		this.activity.updateToolbar();
		this.activity.clearSelection();
		// When the tools panel is already shown, the adapter's mode and data are left alone.
		if(!this.activity.toolsPanel.isShown()) {
			this.activity.itemAdapter.setSelectMode(true);
			this.activity.toolsPanel.setVisibility(View.VISIBLE);
			this.activity.subPanel.setVisibility(View.VISIBLE);
			this.activity.itemAdapter.notifyDataSetChanged();
		}

		this.activity.hideStickerPanel();
		this.activity.hideRatioPanel();
		EditToolHelper.onSelectModeClick(this.activity);
	}
}
