/*
 * Relays Dropbox download progress to ImageDownloadTask; only the first value, the bytes
 * transferred so far, is forwarded and turned into a percentage.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.util.Log;

class DownloadProgressListener extends com.dropbox.client2.ProgressListener {
	final ImageDownloadTask task;

	DownloadProgressListener(ImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long l1, long l2) {
		Log.e("......" + l1, "....." + l2);
		task.postProgress(Long.valueOf(l1));
	}
}
