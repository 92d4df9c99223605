package com.nordetix.apps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The promo ads' saved state: when the app list was last fetched (it is fetched again after a
 * day), and the rotation through it (next index, last package shown).
 */
public class AppPrefs {
	private static final long FETCH_INTERVAL = 24 * 60 * 60 * 1000L;

	public static boolean shouldFetch(Context context) {
		return System.currentTimeMillis() - prefs(context).getLong("fetch_time", 0L) > FETCH_INTERVAL;
	}

	public static void markFetched(Context context) {
		prefs(context).edit().putLong("fetch_time", System.currentTimeMillis()).apply();
	}

	public static int getAdIndex(Context context) {
		return prefs(context).getInt("ad_index", 0);
	}

	public static void setAdIndex(Context context, int index) {
		prefs(context).edit().putInt("ad_index", index).apply();
	}

	public static String getLastPackage(Context context) {
		return prefs(context).getString("last_package", "");
	}

	public static void setLastPackage(Context context, String packageName) {
		prefs(context).edit().putString("last_package", packageName).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("app_ads", Context.MODE_PRIVATE);
	}
}
