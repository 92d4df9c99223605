/*
 * Starts LocalPushService each time it fires and logs the event. The service guards its own
 * registration, so it registers its tick receiver just once across repeated starts.
 */
package com.nordetix.gifmaker.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.logger.util.LogUtil;

public class ScreenOnBroadCast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("ScreenOnBroadCast");
		context.startService(new Intent(context, LocalPushService.class));
	}

}
