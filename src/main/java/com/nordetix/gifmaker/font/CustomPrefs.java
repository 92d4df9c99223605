/*
 * Singleton that writes text-style settings (colors, background flag, typeface) into the
 * preference file named by prefName, through PrefsStore. getInstance sets the application context
 * on every call, so an instance obtained any other way has a null context.
 */
package com.nordetix.gifmaker.font;

import android.content.Context;

import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.PrefsStore;

public class CustomPrefs {
	private String prefName = "custome_pref";
	private Context context;

	static CustomPrefs instance;

	public static synchronized CustomPrefs getInstance() {
		if (instance == null) {
			instance = new CustomPrefs();
		}
		instance.context = MyApplication.getInstance().getApplicationContext();
		return instance;
	}

	public void setTextColor(int color) {
		PrefsStore.putInt(context, prefName, "text_color", color);
	}

	public void setBackgroundColor(int color) {
		PrefsStore.putInt(context, prefName, "background_color", color);
	}

	public void setHasBackground(boolean hasbackground) {
		PrefsStore.putBoolean(context, prefName, "has_background", hasbackground);
	}

	public void setTypeface(String name, String path) {
		// Name and path are written in one call under two separate keys, so they are stored
		// together.
		PrefsStore.putStrings(context, prefName, "typeface_name", name, "typeface_path", path);
	}

	public void setStrokeColor(int color) {
		PrefsStore.putInt(context, prefName, "stroke_color", color);
	}
}
