/*
 * Serves as the listener passed to DownloadManager.setState. Each onProgress call hands its
 * progress value to fragment.updateItemState.
 */
package com.nordetix.gifmaker.fragment;

import com.nordetix.gifmaker.font.DownloadProgressListener;

class DownloadProgressCallback implements DownloadProgressListener {
    final FontDownloadFragment fragment;

    DownloadProgressCallback(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgress(String md5, int progress) {
        fragment.updateItemState(progress);
    }
}
