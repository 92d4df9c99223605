/*
 * Background thread that copies the bundled fonts, sets the persistent flag, and only then clears
 * the in-progress flag, so init cannot start a second copy in between.
 */
package com.nordetix.gifmaker.font;

import android.content.Context;

class InitThread extends Thread {
	final Context appContext;
	final FontInitializer fontInitializer;

	InitThread(FontInitializer fontInitializer, Context appContext) {
		this.fontInitializer = fontInitializer;
		this.appContext = appContext;
	}

	public void run() {
		fontInitializer.copyFontFiles();
		fontInitializer.markFontInited(appContext);
		fontInitializer.setInitializing(false);
	}
}
