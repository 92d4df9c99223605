/*
 * Per-tag bookkeeping held by DownloadStateManager: starts in UNDOWN with 0 bytes done and the
 * total size passed in; its public fields are changed in place.
 */
package com.nordetix.gifmaker.sticker.text;

public class DownloadRecord {
    final com.nordetix.gifmaker.sticker.text.DownloadStateManager owner;
    public DownloadState state;
    public int downloadedBytes;
    public int totalBytes;

    public DownloadRecord(com.nordetix.gifmaker.sticker.text.DownloadStateManager downloadStateManager, int totalByteLength) {
        this.owner = downloadStateManager;
        state = DownloadState.UNDOWN;
        downloadedBytes = 0;
        totalBytes = totalByteLength;
    }
}
