/*
 * Deletes one file on a separate thread, letting DownloadManager's cancel paths return without
 * waiting; the result of delete is ignored.
 */
package com.nordetix.gifmaker.sticker.text;

import java.io.File;

class FileDeleteThread extends Thread {

    final DownloadManager outer;
    final File file;

    FileDeleteThread(DownloadManager downloadManager, File file) {
        super();
        outer = downloadManager;
        this.file = file;
    }

    @Override
    public void run() {
        file.delete();
    }
}
