/*
 * Callback given a download's state tag and its recorded total byte count.
 */
package com.nordetix.gifmaker.sticker.text;

public interface DownloadCallback {
    public void onDownloadUpdate(String statetag, int totalBytes);
}
