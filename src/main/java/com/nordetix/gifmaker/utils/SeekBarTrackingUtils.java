package com.nordetix.gifmaker.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Analytics events for the border panel's sliders, sent when a drag ends.
 */
public class SeekBarTrackingUtils {
    private static final String TAG = "SeekBarTracking";

    public static void trackBorderWidth(Activity activity) {
        Log.d(TAG, "border_width");
    }

    public static void trackRoundCorner(Activity activity) {
        Log.d(TAG, "round_corner");
    }
}
