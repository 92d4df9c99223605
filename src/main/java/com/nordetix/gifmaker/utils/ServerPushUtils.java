package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * Events of the pushes the server sends through the in-app push library.
 */
public class ServerPushUtils {

    public static void recordNotification(Context context) {
        AnalyticsUtils.logEvent(context, "push", "server_push_shown");
    }
}
