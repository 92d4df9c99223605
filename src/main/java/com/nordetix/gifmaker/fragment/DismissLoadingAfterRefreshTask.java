/*
 * Posted to the UI thread by onFontsUpdated, after the refreshed list has been queued for display,
 * to dismiss the loading dialog.
 */
package com.nordetix.gifmaker.fragment;

class DismissLoadingAfterRefreshTask implements Runnable {
    final FontDownloadFragment fragment;

    DismissLoadingAfterRefreshTask(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
            fragment.loadingView.dismissDialog();

    }
}
