/*
 * Lazily cached, process-wide settings for the picker: the app label, a public pictures folder
 * named after it, an external-files database folder and the maximum decode size. Each getter fills
 * its static field on first use and returns the cached value after that. The static initializer
 * creates both folders when the class loads, so the application instance must already exist by
 * then.
 */
package com.nordetix.gifmaker.imagespick;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class PickerConfig {
	private static String appName = null;
	private static String picturesDir = null;
	private static String databaseDir = null;
	/**
	 * Zero means not yet computed; getMaxImageSize fills it on first call.
	 */
	private static int maxSize = 0;

	static {
		// These locals shadow the static fields; the getters still fill the fields as a side
		// effect.
		String picturesDir = getPicturesDir();
		File picturesDirFile = new File(picturesDir);
		if (!picturesDirFile.exists()) {
			picturesDirFile.mkdirs();
		}

		String databaseDir = getDatabaseDir();
		File databaseDirFile = new File(databaseDir);
		if (!databaseDirFile.exists()) {
			databaseDirFile.mkdirs();
		}
	}

	public static Context getAppContext() {
		return MyApplication.getInstance().getApplicationContext();
	}

	/**
	 * The shorter screen side, e.g. 1080 on a 1080x1920 display; computed once and kept for the
	 * process.
	 */
	public static int getMaxImageSize() {
		if (maxSize <= 0) {
			final int[] screenSize = getScreenSize();
			maxSize = Math.min(screenSize[0], screenSize[1]);
		}
		return maxSize;
	}

	public static String getAppName() {
		// A failed lookup leaves appName null, so later calls retry it.
		if (TextUtils.isEmpty(appName)) {
			Context context = getAppContext();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
						0);
				appName = (String) packageManager.getApplicationLabel(applicationInfo);
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appName;
	}

	public static String getPicturesDir() {
		if (TextUtils.isEmpty(picturesDir)) {
			String sdcardPathName = getAppName();
			picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), sdcardPathName)
					.getAbsolutePath();
		}
		return picturesDir;
	}

	public static String getDatabaseDir() {
		if (TextUtils.isEmpty(databaseDir)) {
			// Uses the app-specific external folder rather than the public pictures folder.
			File dir = getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			databaseDir = new File(dir,"Database").getAbsolutePath();
		}
		return databaseDir;
	}

	public static int[] getScreenSize() {
		return ScreenUtils.getScreenSize(getAppContext());
	}
}
