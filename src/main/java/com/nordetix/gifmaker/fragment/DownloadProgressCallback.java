package com.nordetix.gifmaker.fragment;

import com.nordetix.gifmaker.font.DownloadProgressListener;

class DownloadProgressCallback implements DownloadProgressListener {
    final FontDownloadFragment fragment;

    DownloadProgressCallback(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgress(String arg1, int arg2) {
        // The second argument is taken as the grid position to refresh. The key is unused.
        fragment.updateItemState(arg2);
    }
}
