/*
 * Opens a confirmation dialog when a font's delete button in the grid is clicked. It holds the
 * adapter and the font so the dialog handlers can reach them through parent.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.AlertDialog;
import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;

class DeleteClickListener implements View.OnClickListener{
	final FontGridAdapter adapter;
	final FontBean bean;
	
	DeleteClickListener(FontGridAdapter adapter,FontBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View arg0) {
		// getString and the dialog builder both need the fragment attached to its activity.
		String message = adapter.fragment.getString(R.string.text_delete_tip);
		String okString = adapter.fragment.getString(R.string.text_ok);
		String cancelString = adapter.fragment.getString(R.string.text_cancel);
		final AlertDialog dialog = new AlertDialog.Builder(adapter.fragment.activity)
	    .setMessage(message)
	    .setPositiveButton(okString, new ConfirmDeleteListener(this))
	    .setNegativeButton(cancelString, new CancelDialogListener(this))
	    .create();

		dialog.show();		
	}
}
