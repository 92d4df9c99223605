/*
 * Keeps one spinner ProgressDialog per instance, closing any earlier dialog before it shows a new
 * one.
 */
package com.nordetix.gifmaker.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度框
 */
public class LoadingDialog {
    private ProgressDialog progressDialog;

    public void dismissDialog() {
        if (progressDialog != null) {
            try {
                // Any failure from dismiss is printed and swallowed, so the reference below is
                // still cleared.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public void showDialog(Context context, boolean canCancel) {
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // canCancel controls both back-button cancel and outside-touch cancel.
        progressDialog.setCancelable(canCancel);
        progressDialog.setCanceledOnTouchOutside(canCancel);
        progressDialog.show();
    }
}
