/*
 * Process-wide map from a font's md5 to its DownloadState, reached through a singleton created on
 * the first getInstance call. setIndex creates an entry or updates its progress. setState changes
 * status and size only for an entry that already exists, so setIndex must run first for a given
 * md5.
 */
package com.nordetix.gifmaker.font;

import java.util.HashMap;

public class DownloadManager {
    private static DownloadManager instance;
    private HashMap<String, DownloadState> stateMap = new HashMap<>();

    private DownloadManager() {
    }

    public void setState(String md5, DownloadStatus status, int size, DownloadProgressListener listener) {
        DownloadState downloadState = this.stateMap.get(md5);
        if (downloadState != null) {
            downloadState.status = status;
            downloadState.size = size;
            if (listener != null) {
                // The listener receives the stored progress, not the new size. When the md5 is
                // unknown, both the update and the listener call are skipped.
                listener.onProgress(md5, downloadState.progress);
            }
        }
    }

    public void setIndex(String md5, int progress) {
        DownloadState downloadState = this.stateMap.get(md5);
        if (downloadState != null) {
            downloadState.progress = progress;
        } else {
            this.stateMap.put(md5, new DownloadState(this, progress));
        }
    }

    public DownloadState getState(String md5) {
        return this.stateMap.get(md5);
    }

    public void clear() {
        this.stateMap.clear();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
}
