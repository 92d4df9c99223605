/*
 * A second tap on the top tab that is already checked closes the sticker and ratio panels and
 * refreshes the toolbar. Any other tap only sets tabWasChecked, so that the next tap on the
 * checked tab counts.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class RadioTabClickListener implements View.OnClickListener {
	final FreeEditActivity activity;

	RadioTabClickListener(FreeEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if(view.getId() == this.activity.topTabGroup.getCheckedRadioButtonId() && this.activity.tabWasChecked) {
			this.activity.hideStickerPanel();
			this.activity.hideRatioPanel();
			this.activity.updateToolbar();
		} else {
			this.activity.tabWasChecked = true;
		}

	}
}
