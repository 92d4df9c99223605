/*
 * Static helpers for the template grid's drawer and menu: rate and share start an action and then
 * log, while the rest only log a fixed category and event pair.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.Intent;

import com.nordetix.gifmaker.R;
import com.nordetix.net.http.AppIdProvider;

/**
 * The template grid's menu actions and usage events: rate opens the app's store page, share offers
 * the app's store link; each event is logged through AnalyticsUtils.
 */
public class ActivityUtils {

    public static void trackRate(Context context) {
        // Opens the store page for this app's own package name.
        AppIdProvider.openStorePage(context, context.getPackageName());
        AnalyticsUtils.logEvent(context, "drawer", "rate");
    }

    public static void trackShare(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app name followed by a store link built from the package name.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_title_string)));
        AnalyticsUtils.logEvent(context, "drawer", "share");
    }

    /**
     * Logs only; no screen is opened here.
     */
    public static void trackFeedback(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "feedback");
    }

    public static void trackInvite(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "invite");
    }

    public static void trackInstagram(Context context) {
        AnalyticsUtils.logEvent(context, "drawer", "instagram");
    }

    /**
     * Logged under "menu", unlike the drawer events.
     */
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

    /**
     * The template name is logged as the event, under the category "template".
     */
    public static void trackTemplateSelected(Context context, String template) {
        AnalyticsUtils.logEvent(context, "template", template);
    }
}
