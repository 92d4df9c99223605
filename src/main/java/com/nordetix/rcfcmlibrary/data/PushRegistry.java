package com.nordetix.rcfcmlibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push library's state: the app's config (set where the app starts), the FCM token, and a
 * record of each push by its id ("status,type,package") and of its tap.
 */
public class PushRegistry {

    public static PushConfig pushConfig;

    static final String PREFS = "rc_push";

    public static void recordPush(Context context, String pushId, int status, String packageName, int type) {
        prefs(context).edit().putString(pushId, status + "," + type + "," + packageName).apply();
    }

    static void recordClick(Context context, String pushId) {
        prefs(context).edit().putLong(pushId + "_click", System.currentTimeMillis()).apply();
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
