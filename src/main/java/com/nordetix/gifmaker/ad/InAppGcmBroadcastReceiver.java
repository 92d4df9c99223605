/*
 * Starts InAppGcmService for each received broadcast, passing along the broadcast's "extra" string
 * unchanged under the same key.
 */
package com.nordetix.gifmaker.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InAppGcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final Intent i = new Intent(context, InAppGcmService.class);
		i.putExtra("extra",
				intent.getStringExtra("extra"));
		context.startService(i);
	}
}
