package com.nordetix.gifmaker.font;

import com.b.a.a.k;

/**
 * Keeps the request so cancel can abort it, and the path so its file can be deleted.
 */
public class DownloadTask {
    final FontDownloader owner;
    k request;
    String path;

    public DownloadTask(FontDownloader fontDownloader, k downloader, String path) {
        this.owner = fontDownloader;
        this.request = downloader;
        this.path = path;
    }
}
