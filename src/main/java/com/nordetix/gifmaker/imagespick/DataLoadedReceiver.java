/*
 * Broadcast receiver that registers itself for the data-loaded action and forwards the intent's
 * replace flag to its DataLoader.
 */
package com.nordetix.gifmaker.imagespick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class DataLoadedReceiver extends BroadcastReceiver {
	final DataLoader loader;

	public DataLoadedReceiver(DataLoader loader,Context context) {
		this.loader = loader;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.powerapps.camera_ACTION_DATA_LOADED");
		// Registers at construction, so every instance must later be passed to unregister with a
		// context, or the receiver stays registered.
		context.registerReceiver(this, filter);
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.powerapps.camera_ACTION_DATA_LOADED".equals(intent.getAction())) {
			// The flag defaults to false when the extra is missing.
			boolean replace = intent.getBooleanExtra("com.powerapps.camera_REPLACED", false);
			loader.onDataLoaded(replace);
		}
	}

}
