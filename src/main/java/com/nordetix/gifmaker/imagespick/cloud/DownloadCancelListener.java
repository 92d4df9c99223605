/*
 * Handles the Cancel button of the download dialog. It marks the task cancelled so downloadImage
 * returns false, records "Canceled" as the error, closes the open output stream, and cancels the
 * task unless it has finished.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.IOException;

class DownloadCancelListener implements DialogInterface.OnClickListener {
	final ImageDownloadTask task;
	final CloudDropboxImageFragment fragment;

	DownloadCancelListener(ImageDownloadTask task, CloudDropboxImageFragment fragment) {
		this.task = task;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancelled = true;
		task.fragment.errorMessage = "Canceled";
		if (task.fragment.outputStream != null) {
			try {
				task.fragment.outputStream.close();
			} catch (IOException e) {
			}
		}
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
}
