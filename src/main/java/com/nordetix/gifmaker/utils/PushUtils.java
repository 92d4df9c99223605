package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * Events of the daily local reminder.
 */
public class PushUtils {

    public static void onLocalPushShown(Context context) {
        AnalyticsUtils.logEvent(context, "push", "local_push_shown");
    }
}
