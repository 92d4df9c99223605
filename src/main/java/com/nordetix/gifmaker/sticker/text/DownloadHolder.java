/*
 * Pairs the request object returned when DownloadManager starts a download with the path it saves
 * to, so cancelling can stop one and delete the other.
 */
package com.nordetix.gifmaker.sticker.text;

import com.b.a.a.k;

class DownloadHolder {

    final DownloadManager outer;
    k request;
    String savePath;

    public DownloadHolder(DownloadManager downloadManager, k request,
                          String savePath) {
        super();
        outer = downloadManager;
        this.request = request;
        this.savePath = savePath;
    }
}
