/*
 * Background thread that scans image directories and posts the result to the UI thread; it skips
 * the work when the hosting activity is gone or finishing.
 */
package com.nordetix.gifmaker.imagespick;

import com.nordetix.apps.model.ImageItem;
import com.nordetix.net.http.ImageScanner;

import java.io.File;
import java.util.List;
import java.util.Map;

class DirLoaderThread extends Thread {
	final LocalImageDirsFragment fragment;

	DirLoaderThread(LocalImageDirsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			if (fragment.activity == null || fragment.activity.isFinishing()) {
				return;
			}
			Map<File, List<ImageItem>> dirs = ImageScanner.loadImageDirs(MyApplication.getInstance());
			if (dirs == null) {
				return;
			}
			// Rechecked after the scan, because the activity reference may have been cleared while
			// the scan ran.
			if (fragment.activity != null) {
				fragment.activity.runOnUiThread(new AdapterUpdateTask(this,dirs));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	

}
