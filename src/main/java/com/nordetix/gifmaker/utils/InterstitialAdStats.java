package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * Usage events of the editors' interstitial ads, by stage; the shown, clicked and dismissed ones
 * name the ad's placement.
 */
public class InterstitialAdStats {

    public static void onLoadError(Context context) {
        AnalyticsUtils.logEvent(context, "interstitial", "load_error");
    }

    public static void onLoaded(Context context) {
        AnalyticsUtils.logEvent(context, "interstitial", "loaded");
    }

    public static void onClicked(Context context, String placement) {
        AnalyticsUtils.logEvent(context, "interstitial", placement + "_click");
    }

    public static void onDisplayed(Context context, String placement) {
        AnalyticsUtils.logEvent(context, "interstitial", placement + "_display");
    }

    public static void onDismissed(Context context, String placement) {
        AnalyticsUtils.logEvent(context, "interstitial", placement + "_dismiss");
    }
}
