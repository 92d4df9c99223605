/*
 * Handles the positive button of the clear-downloads dialog that
 * FontDownloadFragment.showClearDialog builds.
 */
package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final FontDownloadFragment fragment;

    ClearConfirmListener(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Downloads are cancelled first. Then clearAllDownloads resets any DOWNING state to UNDOWN
        // and empties the task map.
        fragment.downloader.cancelAll();
        fragment.clearAllDownloads();

    }
}
