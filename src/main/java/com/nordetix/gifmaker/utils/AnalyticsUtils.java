package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage events. No analytics service is part of this build: each event goes to the log
 * under the tag "analytics", as "category: event".
 */
public class AnalyticsUtils {

    public static void logEvent(Context context, String event) {
        logEvent(context, "event", event);
    }

    public static void logEvent(Context context, String category, String event) {
        Log.i("analytics", category + ": " + event);
    }

    public static void logPluginClick(Context context, String pluginName) {
        logEvent(context, "plugin_click", pluginName);
    }

    public static void logShareEvent(Context context, String event) {
        logEvent(context, "share", event);
    }
}
