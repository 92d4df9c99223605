/*
 * Callback that receives a download's md5 key and its current progress.
 */
package com.nordetix.gifmaker.font;

public interface DownloadProgressListener {
    void onProgress(String md5, int progress);
}
