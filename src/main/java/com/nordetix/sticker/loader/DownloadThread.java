/*
 * Runs one FileDownloader download off the calling thread and posts the outcome through the
 * downloader's handler: the file on completion, null on cancel or I/O error.
 */
package com.nordetix.sticker.loader;

import java.io.File;
import java.io.IOException;

class DownloadThread extends Thread {
    final FileDownloader downloader;

    DownloadThread(FileDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        super.run();
        int what = downloader.completeWhat;
        File obj = null;
        try {
            downloader.download();
            if (!downloader.running) {
                what = downloader.cancelWhat;
            } else {
                obj = downloader.file;
            }
        } catch (IOException e) {
            e.printStackTrace();
            what = downloader.errorWhat;
        }

        downloader.postMessage(what, obj);
        // Cleared only after the result is posted, so start cannot launch a second thread before
        // then.
        downloader.downloading = false;
    }
}
