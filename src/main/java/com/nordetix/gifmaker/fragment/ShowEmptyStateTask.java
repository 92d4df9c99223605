/*
 * Runs on the UI thread when the font list cannot be loaded. It sets loading, shows the header and
 * dismisses the loading dialog.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

class ShowEmptyStateTask implements Runnable {
    final FontDownloadFragment fragment;

    ShowEmptyStateTask(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Setting loading lets onCreateView show the header again when the view is recreated.
        fragment.loading = true;
        fragment.headerLayout.setVisibility(View.VISIBLE);
        fragment.loadingView.dismissDialog();
    }
}
