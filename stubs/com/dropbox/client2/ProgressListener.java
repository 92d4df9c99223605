/*
 * Stand-in for com.dropbox.client2.ProgressListener of Dropbox's old Android SDK (not served):
 * told how many bytes of a transfer have gone.
 */
package com.dropbox.client2;

public abstract class ProgressListener {

    public abstract void onProgress(long bytes, long total);
}
