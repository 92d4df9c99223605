package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * The save-size choice of the resolution dialog, logged through AnalyticsUtils.
 */
public class ResolutionEvents {

    public static void onSelect1080(Context context) {
        AnalyticsUtils.logEvent(context, "resolution", "1080");
    }

    public static void onSelect1660(Context context) {
        AnalyticsUtils.logEvent(context, "resolution", "1660");
    }
}
