// Stand-in for the part of the maker's in-app GCM library (com.google.android.gcm, not available) that calls the
// app's RCGcmInappOperation: the app registers its operation where it starts; a server push is shown as a big
// notification when it has a "banner", else as a small one; the local active notification is built from the
// app's NotificationInfo. Pictures are fetched over HTTP, so onMessage runs off the main thread.
package com.google.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

public class RCGcmInapp {
    /** Notification id of the local active notification. */
    public static final int ACTIVE_NOTIFICATION_ID = 11;

    private static RCGcmInappOperation operation;

    public static void setOperation(RCGcmInappOperation op) {
        operation = op;
    }

    public static void onMessage(Context context, JSONObject message) {
        if (operation == null) {
            return;
        }
        Bitmap icon = fetch(message.optString("Icon"));
        String banner = message.optString("banner");
        if (banner.length() > 0) {
            operation.receiveBigNotify(context, fetch(banner), icon, message);
        } else {
            operation.receiveSmallNotify(context, icon, message);
        }
    }

    public static void showActiveNotification(Context context) {
        if (operation == null) {
            return;
        }
        NotificationInfo info = operation.getLocalActiveNotificationInfo(context);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(operation.getIconDrawableId()).setLargeIcon(info.getIcon())
                .setContentTitle(info.getTitle()).setContentText(info.getDesc())
                .setContentIntent(info.getIntent()).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(ACTIVE_NOTIFICATION_ID, notification);
    }

    private static Bitmap fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
