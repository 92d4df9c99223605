/*
 * Answers the push library with the app's icon and intents. The primary and secondary intents are
 * the same package launch intent, each wrapped as an immutable activity PendingIntent with request
 * code 0. URLs are opened through an ACTION_VIEW intent from the application context.
 */
package com.nordetix.gifmaker.pushservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nordetix.gifmaker.R;
import com.nordetix.rcfcmlibrary.data.PushConfig;

/**
 * The app's answers to the push library: pushes show the push icon, a tap on one opens the app,
 * and a pushed URL opens in the browser.
 */
public class AppPushConfig implements PushConfig {
    private final Context context;

    public AppPushConfig(Context context) {
        // Holding the application context keeps this object from holding on to the activity or
        // service that created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getSmallIcon() {
        return R.drawable.push_icon;
    }

    @Override
    public void handleUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because startActivity is called on the application context, not on an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Intent getPrimaryIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Override
    public PendingIntent getDefaultPendingIntent(Context context) {
        return PendingIntent.getActivity(context, 0, getPrimaryIntent(context), PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public Intent getSecondaryIntent(Context context) {
        return getPrimaryIntent(context);
    }

    @Override
    public PendingIntent getSecondaryPendingIntent(Context context) {
        // With equal intents and the same request code 0, this resolves to the same PendingIntent
        // as getDefaultPendingIntent.
        return PendingIntent.getActivity(context, 0, getSecondaryIntent(context), PendingIntent.FLAG_IMMUTABLE);
    }
}
