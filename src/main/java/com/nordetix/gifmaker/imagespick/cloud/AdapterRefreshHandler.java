/*
 * Any message sent to this handler, whatever its what code, makes the Dropbox grid adapter redraw
 * through notifyDataSetChanged on the handler's thread.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {

	final DropboxImageAdapter adapter;

	AdapterRefreshHandler(DropboxImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		adapter.notifyDataSetChanged();
	}
}
