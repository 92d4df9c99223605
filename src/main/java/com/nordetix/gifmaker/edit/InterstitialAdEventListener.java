/*
 * Tracks the edit screen's interstitial ad through its lifecycle. Each callback writes a log line,
 * updates InterstitialAdStats, stamps a time field on the activity and sends an AdEventLogger
 * event. The event's third argument tells the callbacks apart: 6 error, 2 load, 3 display, 4
 * click, 5 dismiss. The durations are differences between these time fields, with adRequestTime as
 * the common base, so adRequestTime has to be stamped before the ad is requested.
 */
package com.nordetix.gifmaker.edit;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.nordetix.apps.stats.AdEventLogger;
import com.nordetix.gifmaker.utils.InterstitialAdStats;

class InterstitialAdEventListener implements InterstitialAdListener {
	final EditActivity activity;

	InterstitialAdEventListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * An error event carries the SDK error code as its label and 0 as its second duration.
	 */
	public void onError(Ad ad, AdError error) {
		Log.i("kato", "share_fb_onError:" + error.getErrorCode() + "," + error.getErrorMessage());
		InterstitialAdStats.onLoadError(this.activity.getApplicationContext());
		this.activity.adErrorTime = System.currentTimeMillis();
		AdEventLogger.logEvent(this.activity, 1, 1, 6, this.activity.adErrorTime - this.activity.adRequestTime, 0L, "" + error.getErrorCode(), this.activity.shareSource);
	}

	public void onAdLoaded(Ad ad) {
		Log.i("kato", "share_fb_onAdLoaded:");
		InterstitialAdStats.onLoaded(this.activity.getApplicationContext());
		this.activity.adLoadedTime = System.currentTimeMillis();
		// A load event has one duration, measured from the request, and 0 as the second.
		AdEventLogger.logEvent(this.activity, 1, 1, 2, this.activity.adLoadedTime - this.activity.adRequestTime, 0L, "", this.activity.shareSource);
	}

	public void onAdClicked(Ad ad) {
		Log.i("kato", "share_fb_onAdClicked");
		InterstitialAdStats.onClicked(this.activity.getApplicationContext(), this.activity.adPlacement);
		this.activity.adClickTime = System.currentTimeMillis();
		// A click is timed from display and from request. Example: request at 1000 ms, display at
		// 4000 and click at 6500 give 2500 and 5500.
		AdEventLogger.logEvent(this.activity, 1, 1, 4, this.activity.adClickTime - this.activity.adDisplayTime, this.activity.adClickTime - this.activity.adRequestTime, "", this.activity.shareSource);
	}

	public void onInterstitialDisplayed(Ad ad) {
		Log.i("kato", "share_fb_onInterstitialDisplayed");
		InterstitialAdStats.onDisplayed(this.activity.getApplicationContext(), this.activity.adPlacement);
		this.activity.adDisplayTime = System.currentTimeMillis();
		// A display is timed from adLoadedTime and from the request.
		AdEventLogger.logEvent(this.activity, 1, 1, 3, this.activity.adDisplayTime - this.activity.adLoadedTime, this.activity.adDisplayTime - this.activity.adRequestTime, "", this.activity.shareSource);
	}

	public void onInterstitialDismissed(Ad ad) {
		Log.i("kato", "share_fb_onInterstitialDismissed");
		InterstitialAdStats.onDismissed(this.activity.getApplicationContext(), this.activity.adPlacement);
		this.activity.adDismissTime = System.currentTimeMillis();
		// A dismissal is timed from display and from the request.
		AdEventLogger.logEvent(this.activity, 1, 1, 5, this.activity.adDismissTime - this.activity.adDisplayTime, this.activity.adDismissTime - this.activity.adRequestTime, "", this.activity.shareSource);
	}
}
