/*
 * Pairs an in-flight request handle with the file path it writes, so FontDownloader can cancel the
 * request and delete that file.
 */
package com.nordetix.gifmaker.font;

import com.loopj.android.http.RequestHandle;

public class DownloadTask {
    final FontDownloader owner;
    RequestHandle request;
    String path;

    public DownloadTask(FontDownloader fontDownloader, RequestHandle downloader, String path) {
        this.owner = fontDownloader;
        this.request = downloader;
        this.path = path;
    }
}
