package com.nordetix.gifmaker.sticker.text;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

	private ProgressDialog dialog;

	public void dismissDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even if dismiss threw, so the next call starts fresh.
			dialog = null;
		}
	}
	
	/**
	 * Any earlier dialog is dismissed first, so at most one is held. cancelable sets both back-key
	 * and outside-touch cancelling.
	 */
	public void showLoading(Context context,boolean cancelable){
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
	}
}
