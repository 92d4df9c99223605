/*
 * Single shared map from state tag to DownloadRecord: setDownloadSize creates a record or updates
 * its total, and only once a record exists can updateDownload change it.
 */
package com.nordetix.gifmaker.sticker.text;

import java.util.HashMap;

public class DownloadStateManager {
    private HashMap<String, DownloadRecord> downloadStates = new HashMap<String, DownloadRecord>();
    private static DownloadStateManager instance;

    private DownloadStateManager() {

    }


    /**
     * Unknown tags are ignored and the callback is not called; otherwise state and bytes are
     * overwritten and the callback, if given, gets the tag and the stored total.
     */
    public void updateDownload(String statetag, DownloadState state, int downloadedSize, DownloadCallback callback) {
        DownloadRecord record = downloadStates.get(statetag);
        if (record != null) {
            record.state = state;
            record.downloadedBytes = downloadedSize;
            if (callback != null) {
                callback.onDownloadUpdate(statetag, record.totalBytes);
            }
        }
    }

    public void setDownloadSize(String statetag, int totalByteLength) {
        DownloadRecord downloadRecord = downloadStates.get(statetag);
        if (downloadRecord != null)
            downloadRecord.totalBytes = totalByteLength;
        else downloadStates.put(statetag, new DownloadRecord(this, totalByteLength));
    }

    public DownloadRecord getDownloadRecord(String statetag) {
        return downloadStates.get(statetag);
    }

    /**
     * Drops every record, so updateDownload does nothing for a tag until setDownloadSize runs for
     * it again.
     */
    public void clear() {
        downloadStates.clear();
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static DownloadStateManager getInstance() {
        if (instance == null) {
            instance = new DownloadStateManager();
        }
        return instance;
    }
}
