package com.nordetix.sticker.list;

class ScanImagesTask implements Runnable {
    final GifListFragment fragment;

    ScanImagesTask(GifListFragment fragment1) {
        fragment = fragment1;
    }

    /**
     * The fragment must still be attached when the scan ends, because getActivity() is
     * dereferenced to reach the UI thread.
     */
    public void run() {
        fragment.imagePaths = fragment.scanGifFiles();
        fragment.getActivity().runOnUiThread(new ImageListUpdateTask(this));
    }
}
