package com.nordetix.rcfcmlibrary.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * What the app tells the push library: its notification icon, where taps lead, and what to do
 * with a pushed URL (type 4).
 */
public interface PushConfig {

    int getSmallIcon();

    void handleUrl(String url);

    Intent getPrimaryIntent(Context context);

    PendingIntent getDefaultPendingIntent(Context context);

    Intent getSecondaryIntent(Context context);

    PendingIntent getSecondaryPendingIntent(Context context);
}
