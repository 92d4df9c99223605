/*
 * Handles one push payload at a time on the IntentService worker thread, read as a JSON string
 * from the push_message extra. A type 1 push launches the named app when it is installed. When the
 * app is not installed, it posts a notification whose tap is routed through RCPushService. Either
 * way the outcome is recorded with PushRegistry.recordPush. Other types go to
 * PushNotifier.showNotification, and only while PushRegistry.pushConfig is set.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.nordetix.rcfcmlibrary.data.PushConfig;
import com.nordetix.rcfcmlibrary.data.PushRegistry;
import com.nordetix.rcfcmlibrary.data.RCPushService;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessageService extends IntentService {


    public FcmMessageService() {
        // The string is the name IntentService gives its worker thread.
        super("YOUR_SENDER_ID");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String message = intent.getStringExtra("push_message");
        Log.e("GCMIntentService", "Received message: " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Every key below but packageName must be present. A missing one throws JSONException, which is caught
            // at the end, so nothing is shown or recorded.
            int type = jsonObject.getInt("type");
            String pushId = jsonObject.getString("pushId");
            String iconUrl = jsonObject.getString("Icon");
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("desc");
            String url = jsonObject.getString("url");
            // A missing packageName becomes the empty string, which isPackageInstalled reports as
            // not installed, so such a type 1 push takes the notification path.
            String packageName = jsonObject.optString("packageName", "");
            if (type == 1) {//Launch the app directly
                // 1001 is recorded when the app is launched, and 1002 when the notification path
                // is taken instead.
                int result = 1001;
                if (!isPackageInstalled(context, packageName)) {// not installed
                    showNotification(context, iconUrl, title, desc, url, packageName, pushId, type);
                    result = 1002;
                } else {
                    launchApp(packageName);
                    // Cleared so the record for a launched app carries no package name.
                    packageName = null;
                }
                PushRegistry.recordPush(context, pushId, result, packageName, type);
            } else {
                if (PushRegistry.pushConfig != null) {
                    PushNotifier.showNotification(context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the type 1 notification and does nothing while pushConfig is null. The icon download
     * blocks, which the caller does on the worker thread. Any exception is caught and printed, and
     * onHandleIntent records the push afterwards regardless.
     */
    private static void showNotification(Context context, String iconUrl, String title, String desc, String url, String packageName, String pushId, int type) {
        try {
            PushConfig config = PushRegistry.pushConfig;
            if (null != config) {
                url = url.trim();
                Bitmap icon = PushNotifier.scaleForDevice(context, PushNotifier.downloadBitmap(iconUrl));
                Notification notification = new NotificationCompat.Builder(context).setLargeIcon(icon).setTicker(title).setContentTitle(title).setContentText(desc).
                        setAutoCancel(true).setWhen(System.currentTimeMillis()).setSmallIcon(config.getSmallIcon()).setPriority(Notification.PRIORITY_HIGH).build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Uri uri = Uri.parse(url);
                // The tap starts RCPushService with a VIEW intent for the url plus packageName,
                // pushId, type and 1002. Request code 1000 with FLAG_CANCEL_CURRENT replaces a
                // matching earlier PendingIntent, so its extras are not reused.
                notification.contentIntent = PendingIntent.getService(context, 1000,
                        RCPushService.buildServiceIntent(context, new Intent(Intent.ACTION_VIEW, uri),
                                packageName, pushId, type, 1002), PendingIntent.FLAG_CANCEL_CURRENT);
                // Id 0 means each new type 1 notification replaces the previous one.
                mgr.notify(0, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty names count as not installed. GET_UNINSTALLED_PACKAGES also finds packages
     * that were removed but kept their data.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                // NOP!
            }
        }
        return installed;
    }

    /**
     * A package with no launch intent gives null, startActivity then throws, the exception is
     * printed, and the caller still records 1001.
     */
    public void launchApp(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            startActivity(packageManager.getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
