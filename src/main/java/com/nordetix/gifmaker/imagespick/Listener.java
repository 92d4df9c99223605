/*
 * Callback with a single notification that some work has finished.
 */
package com.nordetix.gifmaker.imagespick;

public interface Listener {
	void onFinish();
}
