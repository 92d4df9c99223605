/*
 * Runnable that ends the splash screen by calling the activity's finishSplash when it runs.
 */
package com.nordetix.gifmaker;

class SplashStartRunnable implements Runnable {

	final SplashActivity activity;
	
	SplashStartRunnable( SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishSplash();
	}
}
