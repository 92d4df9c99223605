package com.nordetix.gifmaker.utils;

/**
 * Asked to show an interstitial when the user leaves an editor, before the screen closes.
 */
public interface AdShowCallback {
    void onShowAd();
}
