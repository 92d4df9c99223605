/*
 * Checks that in-app push messages become system notifications with the right title, picture and
 * tap target. Two paths are covered: a JSON object handed straight to RCGcmInapp.onMessage, and a
 * JSON string sent in a broadcast with the INAPP_MESSAGE action, which must start InAppGcmService,
 * whose onHandleIntent the test then runs itself. Each test reads its result from the shadow
 * notification manager by notification id, and LocalServer is started before any message is sent.
 */
package com.nordetix.gifmaker.ad;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gcm.RCGcmInapp;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.SelectTemplateActivity;
import com.nordetix.gifmaker.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app pushes: the library's server pushes, shown by the InAppNotificationOperation the app registers
 * where it starts, and the pushes broadcast to InAppGcmBroadcastReceiver, shown by InAppGcmService.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPushTest {
    private Application app;
    /**
     * Read by notification id, and returns null for an id with nothing posted, which the "nothing
     * shown" checks rely on.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        LocalServer.start();
    }

    @Test
    public void libraryPushesShowTheAppsNotifications() throws Exception {
        // A type 7 message is posted under id 7 with a big picture, and its tap opens
        // SplashActivity with the "Serverpush" extra.
        RCGcmInapp.onMessage(app, new JSONObject().put("type", 7).put("Icon", "http://push.example/banner.png")
                .put("title", "New templates").put("desc", "Ten new grids").put("banner", "http://push.example/banner.png"));
        Notification big = notifications.getNotification(7);
        // The title is the app's own notify_gcm_title string, not the message's "New templates".
        assertEquals(app.getString(R.string.notify_gcm_title), big.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(big.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(big.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Serverpush", open.getStringExtra("extra_start_app_notify"));

        // A type 8 message with a packageName is posted under id 10, not 8, with the message's own
        // title and a market link to that package.
        JSONObject promo = new JSONObject().put("type", 8).put("Icon", "http://push.example/banner.png")
                .put("title", "Try Face Maker").put("desc", "Free").put("packageName", "com.nordetix.facemaker");
        RCGcmInapp.onMessage(app, promo);
        Notification small = notifications.getNotification(10);
        assertEquals("Try Face Maker", small.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("market://details?id=com.nordetix.facemaker", shadowOf(small.contentIntent).getSavedIntent().getDataString());

        // an app already installed is not promoted
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The cancelAll just before clears the first promo, so the null below can only come from
        // the installed package suppressing the repeat.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.nordetix.facemaker";
        shadowOf(app.getPackageManager()).installPackage(installed);
        RCGcmInapp.onMessage(app, promo);
        assertNull(notifications.getNotification(10));
    }

    @Test
    public void smallPushWithoutPackageNameOpensTheApp() throws Exception {
        // A type 9 message without packageName also lands on id 10, but its tap opens
        // SplashActivity.
        RCGcmInapp.onMessage(app, new JSONObject().put("type", 9).put("Icon", "http://push.example/banner.png")
                .put("title", "New frames").put("desc", "Try them"));
        Notification small = notifications.getNotification(10);
        assertEquals("New frames", small.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashActivity.class.getName(), shadowOf(small.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Sends the broadcast, idles the main looper so the receiver runs, checks that it started
     * InAppGcmService, then runs the service's work and returns what is posted under id, or null.
     */
    private Notification broadcast(JSONObject extra, int id) throws Exception {
        app.sendBroadcast(new Intent("com.google.android.gcm.INAPP_MESSAGE").putExtra("extra", extra.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(InAppGcmService.class.getName(), work.getComponent().getClassName());
        // onHandleIntent is called directly on the test thread, so the notification exists as soon
        // as this returns.
        Robolectric.buildService(InAppGcmService.class, work).create().get().onHandleIntent(work);
        return notifications.getNotification(id);
    }

    @Test
    public void inAppPushOpensTemplatesOrPromptsANewerVersion() throws Exception {
        // displayType 2 with pushType 3 is posted under id 3 with title, text and picture, and its
        // tap opens SelectTemplateActivity.
        Notification templates = broadcast(new JSONObject().put("displayType", 2).put("iconUrl", "http://push.example/banner.png")
                .put("pictureUrl", "http://push.example/banner.png").put("title", "New grids").put("desc", "Try them")
                .put("pushType", 3), 3);
        assertEquals("New grids", templates.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them", templates.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(templates.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(SelectTemplateActivity.class.getName(),
                shadowOf(templates.contentIntent).getSavedIntent().getComponent().getClassName());

        JSONObject update = new JSONObject().put("displayType", 1).put("iconUrl", "http://push.example/banner.png")
                .put("title", "Update").put("desc", "A new version").put("pushType", 1)
                .put("googleplayUrl", "market://details?id=com.nordetix.gifmaker");
        // update.put changes the same object, so the second call sends the same message with only
        // versionCode raised: 1 posts nothing under id 1, 2 posts a prompt whose tap opens the
        // googleplayUrl link.
        assertNull(broadcast(update.put("versionCode", 1), 1));
        Notification prompt = broadcast(update.put("versionCode", 2), 1);
        assertEquals("market://details?id=com.nordetix.gifmaker", shadowOf(prompt.contentIntent).getSavedIntent().getDataString());
    }
}
