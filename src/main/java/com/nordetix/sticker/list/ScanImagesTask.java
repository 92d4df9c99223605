package com.nordetix.sticker.list;

import android.app.Activity;

class ScanImagesTask implements Runnable {
    final GifListFragment fragment;

    ScanImagesTask(GifListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * If the fragment is no longer attached when the scan ends, the list is not updated,
     * because getActivity() is needed to reach the UI thread.
     */
    public void run() {
        fragment.imagePaths = fragment.scanGifFiles();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ImageListUpdateTask(this));
        }
    }
}
