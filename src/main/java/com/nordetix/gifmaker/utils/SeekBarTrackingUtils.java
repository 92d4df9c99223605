package com.nordetix.gifmaker.utils;

import android.app.Activity;

/**
 * Analytics events for the border panel's sliders, sent when a drag ends.
 */
public class SeekBarTrackingUtils {

    public static void trackBorderWidth(Activity activity) {
        AnalyticsUtils.logEvent(activity, "seekbar", "border_width");
    }

    public static void trackRoundCorner(Activity activity) {
        AnalyticsUtils.logEvent(activity, "seekbar", "round_corner");
    }
}
