/*
 * Tracks the share interstitial ad shown from FreeEditActivity. Each callback writes a log line,
 * updates InterstitialAdStats, stores a timestamp on the activity and sends an event to
 * AdEventLogger with elapsed times. The times are differences between these timestamps, which live
 * on the activity and are shared across callbacks. They are only meaningful if the callbacks
 * arrive in the order request, load, display, then click or dismiss. Every duration is measured
 * from shareAdRequestTime, which this listener never sets.
 */
package com.nordetix.gifmaker.edit;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FreeEditAdListener implements InterstitialAdListener {
    final FreeEditActivity activity;

    FreeEditAdListener(FreeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.i("nemo", "share_fb_onError:" + error.getErrorCode() + "," + error.getErrorMessage());
        com.nordetix.gifmaker.utils.InterstitialAdStats.onLoadError(this.activity.getApplicationContext());
        this.activity.shareAdErrorTime = System.currentTimeMillis();
        // On error, the first duration runs from request to failure, the second is 0, and the
        // error code is sent as a string.
        com.nordetix.apps.stats.AdEventLogger.logEvent(this.activity, 1, 1, 6, this.activity.shareAdErrorTime - this.activity.shareAdRequestTime, 0, "" + error.getErrorCode(), this.activity.shareAdPlacement);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("nemo", "share_fb_onAdLoaded:");
        com.nordetix.gifmaker.utils.InterstitialAdStats.onLoaded(this.activity.getApplicationContext());
        this.activity.shareAdLoadedTime = System.currentTimeMillis();
        // The first duration is the load latency: a request at 1000 and a load at 1800 give 800.
        com.nordetix.apps.stats.AdEventLogger.logEvent(this.activity, 1, 1, 2, this.activity.shareAdLoadedTime - this.activity.shareAdRequestTime, 0, "", this.activity.shareAdPlacement);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.i("nemo", "share_fb_onAdClicked");
        com.nordetix.gifmaker.utils.InterstitialAdStats.onClicked(this.activity.getApplicationContext(), this.activity.shareAdId);
        this.activity.shareAdClickTime = System.currentTimeMillis();
        // Click durations are measured from display and from request: a request at 1000, display
        // at 5000 and click at 7000 give 2000 and 6000.
        com.nordetix.apps.stats.AdEventLogger.logEvent(this.activity, 1, 1, 4, this.activity.shareAdClickTime - this.activity.shareAdDisplayTime, this.activity.shareAdClickTime - this.activity.shareAdRequestTime, "", this.activity.shareAdPlacement);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.i("nemo", "share_fb_onInterstitialDisplayed");
        com.nordetix.gifmaker.utils.InterstitialAdStats.onDisplayed(this.activity.getApplicationContext(), this.activity.shareAdId);
        this.activity.shareAdDisplayTime = System.currentTimeMillis();
        // The display is timed from load and from request, so it relies on onAdLoaded having set
        // shareAdLoadedTime first.
        com.nordetix.apps.stats.AdEventLogger.logEvent(this.activity, 1, 1, 3, this.activity.shareAdDisplayTime - this.activity.shareAdLoadedTime, this.activity.shareAdDisplayTime - this.activity.shareAdRequestTime, "", this.activity.shareAdPlacement);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.i("nemo", "share_fb_onInterstitialDismissed");
        com.nordetix.gifmaker.utils.InterstitialAdStats.onDismissed(this.activity.getApplicationContext(), this.activity.shareAdId);
        this.activity.shareAdDismissTime = System.currentTimeMillis();
        // The dismissal is timed from display and from request; a dismissal without a prior
        // display yields a duration measured from an old or zero display time.
        com.nordetix.apps.stats.AdEventLogger.logEvent(this.activity, 1, 1, 5, this.activity.shareAdDismissTime - this.activity.shareAdDisplayTime, this.activity.shareAdDismissTime - this.activity.shareAdRequestTime, "", this.activity.shareAdPlacement);
    }
}
