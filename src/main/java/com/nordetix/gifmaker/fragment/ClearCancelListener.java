package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the clear dialog. Downloads keep running.
 */
class ClearCancelListener implements DialogInterface.OnClickListener {
    final FontDownloadFragment fragment;

    ClearCancelListener(FontDownloadFragment fWhich) {
        super();
        fragment = fWhich;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
