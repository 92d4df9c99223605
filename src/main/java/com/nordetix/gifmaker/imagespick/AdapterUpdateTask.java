/*
 * Runnable posted to the UI thread that appends a scanned directory map to the fragment's folder
 * adapter.
 */
package com.nordetix.gifmaker.imagespick;

import java.util.Map;

class AdapterUpdateTask implements Runnable {

	final Map dirs;
	final DirLoaderThread loader;

	AdapterUpdateTask(DirLoaderThread loader, Map dirs) {
		this.loader = loader;
		this.dirs = dirs;
	}

	@Override
	public void run() {
		loader.fragment.adapter.addDirs(dirs);
	}

}
