package com.google.android.gcm;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * The local active notification as the app describes it: its tap, title, text and large icon.
 */
public class NotificationInfo {
	private final PendingIntent intent;
	private final String title;
	private final String desc;
	private final Bitmap icon;

	public NotificationInfo(PendingIntent intent, String title, String desc, Bitmap icon) {
		this.intent = intent;
		this.title = title;
		this.desc = desc;
		this.icon = icon;
	}

	public PendingIntent getIntent() {
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public Bitmap getIcon() {
		return icon;
	}
}
