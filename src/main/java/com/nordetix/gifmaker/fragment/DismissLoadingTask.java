/*
 * Posted to the UI thread by onFontsLoaded, after the list update has been queued, to dismiss the
 * fragment's loading dialog.
 */
package com.nordetix.gifmaker.fragment;

class DismissLoadingTask implements Runnable {
    final FontDownloadFragment fragment;

    DismissLoadingTask(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingView.dismissDialog();
    }
}
