package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * What the app hands the in-app push library: how to show a server push (big or small) and the
 * local "come back" notification, and where their taps lead.
 */
public interface RCGcmInappOperation {

	String getCustomJson(String messageKey);

	void receiveBigNotify(Context context, Bitmap largeBitmap, Bitmap iconBitmap, JSONObject customMessageJson);

	void receiveSmallNotify(Context context, Bitmap iconBitmap, JSONObject customMessageJson);

	NotificationInfo getLocalActiveNotificationInfo(Context context);

	int getIconDrawableId();

	PendingIntent getIntentNewMaterial(Context context);

	PendingIntent getIntentActive(Context context);

	Intent getJumpIntentNewMatrial(Context context);

	Intent getJumpIntentActivity(Context context);
}
