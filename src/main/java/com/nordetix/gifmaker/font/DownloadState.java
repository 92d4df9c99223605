/*
 * Mutable record kept per md5 by DownloadManager. New entries start with size 0 and status UNDOWN,
 * and the creator sets their progress.
 */
package com.nordetix.gifmaker.font;

public class DownloadState {
    final DownloadManager owner;
    public int progress;
    public int size = 0;
    public DownloadStatus status = DownloadStatus.UNDOWN;

    public DownloadState(DownloadManager downloadManager, int progress) {
        this.owner = downloadManager;
        this.progress = progress;
    }
}
