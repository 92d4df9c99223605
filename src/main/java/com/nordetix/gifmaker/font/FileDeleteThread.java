/*
 * Deletes a single file on its own thread. FontDownloader.deleteFile starts a new one for every
 * call.
 */
package com.nordetix.gifmaker.font;

import java.io.File;

class FileDeleteThread extends Thread {
    final FontDownloader owner;
    final File file;

    FileDeleteThread(FontDownloader fontDownloader, File file) {
        this.owner = fontDownloader;
        this.file = file;
    }

    @Override
    public void run() {
        this.file.delete();
    }
}
