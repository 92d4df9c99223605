/*
 * Handles the OK button of the delete dialog: it takes the font out of the grid and tells the host
 * activity.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements  DialogInterface.OnClickListener{
	final DeleteClickListener parent;
	
	ConfirmDeleteListener(DeleteClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		parent.adapter.fragment.fonts.remove(parent.bean);
		parent.adapter.notifyDataSetChanged();
		// Once the last font is gone, the empty-state layout is shown.
		if(parent.adapter.fragment.fonts.size() == 0){
			parent.adapter.fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
		FontManager.getInstance().installFont(parent.bean);
		((FontActivity)parent.adapter.fragment.activity).onFontRemoved(parent.bean);
	}
}
