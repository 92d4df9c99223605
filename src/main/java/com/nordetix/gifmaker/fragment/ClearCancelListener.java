/*
 * Handles the negative button of the clear-downloads dialog. It does nothing, so the dialog closes
 * and running downloads and their states stay as they were.
 */
package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
    final FontDownloadFragment fragment;

    ClearCancelListener(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
