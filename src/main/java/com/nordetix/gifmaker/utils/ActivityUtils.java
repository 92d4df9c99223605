package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * The template grid's usage events, each logged through AnalyticsUtils.
 */
public class ActivityUtils {

    public static void trackRate(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "rate");
    }

    public static void trackShare(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "share");
    }

    public static void trackFeedback(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "feedback");
    }

    public static void trackInvite(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "invite");
    }

    public static void trackInstagram(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "instagram");
    }

    public static void trackMoreApps(Context context) {
        AnalyticsUtils.logEvent(context, "menu", "more_apps");
    }

    public static void trackDrawerMenu(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "open");
    }

    public static void trackAppList(Context context) {
        AnalyticsUtils.logEvent(context, "grid", "app_list");
    }

    public static void trackLocalPick(Context context) {
        AnalyticsUtils.logEvent(context, "grid", "local_pick");
    }

    public static void trackTemplateSelected(Context context, String template) {
        AnalyticsUtils.logEvent(context, "template", template);
    }
}
