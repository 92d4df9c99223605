/*
 * Shows the go-home interstitial when FreeEditActivity asks for an ad to be displayed.
 */
package com.nordetix.gifmaker.edit;

import android.util.Log;

import com.nordetix.gifmaker.utils.AdShowCallback;

class GoHomeAdCallback implements AdShowCallback {
    final FreeEditActivity activity;

    GoHomeAdCallback(FreeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowAd() {
        // If the ad has not finished loading, nothing is shown and the request is dropped.
        if (this.activity.goHomeInterstitialAd.isAdLoaded()) {
            Log.i("nemo", "gohome_fb_show1");
            this.activity.goHomeInterstitialAd.show();
        }
    }
}
