/*
 * Handles the cancel button of the delete dialog; it does nothing, so the font stays in place.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	final DeleteClickListener parent;
	
	CancelDialogListener(DeleteClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	
	}
}
