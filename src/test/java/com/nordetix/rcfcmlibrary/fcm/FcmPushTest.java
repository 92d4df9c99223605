/*
 * Feeds data messages to RcFirebaseMessagingService as the push service would, follows the work it
 * hands to FcmMessageService, and checks the notifications that result and what a tap on them
 * opens. deliver runs both services in order on the test thread; tap follows a notification's
 * PendingIntent through RCPushService and waits for the activity it starts. setUp starts the local
 * server before each test so that image URLs in the pushes can be fetched.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nordetix.rcfcmlibrary.data.RCPushService;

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
 * FCM data pushes delivered to the manifest's RcFirebaseMessagingService, handled by FcmMessageService and
 * PushNotifier with the config the app sets where it starts. Pictures come from the local server's
 * push.example files.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow of the system NotificationManager, through which the tests read the
        // notifications that were posted.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        LocalServer.start();
    }

    /** The push service delivers a data message; the app's services run on it. */
    private void deliver(String... keysAndValues) {
        // Arguments are read as key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1. Every value is put as a String extra.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The messaging service must hand the work to FcmMessageService; onHandleIntent is then
        // called directly, so the work is finished by the time deliver returns.
        Robolectric.buildService(RcFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(FcmMessageService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(FcmMessageService.class, work).create().get().onHandleIntent(work);
    }

    /** Taps the notification: its PendingIntent runs RCPushService, which starts the target. */
    private Intent tap(Notification notification) throws InterruptedException {
        // Recovers the intent wrapped by the notification's contentIntent without firing it.
        Intent service = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RCPushService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RCPushService.class, service).create().startCommand(0, 1);
        Intent started = null;
        // RCPushService may start the target later, so starts are polled up to 100 times at 20 ms;
        // null is returned if nothing starts, and the caller then fails on that null.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void bigPicturePushShowsBannerAndOpensTheApp() throws Exception {
        deliver("pushId", "p3", "type", "3", "Icon", "http://push.example/icon.png", "title", "New stickers",
                "desc", "Forty new stickers", "banner", "http://push.example/banner.png", "content", "",
                "url", "", "packageName", "");

        // The big-picture push is posted under id 3.
        Notification n = notifications.getNotification(3);
        assertEquals("New stickers", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Forty new stickers", n.extras.getString(Notification.EXTRA_TEXT));
        // The banner URL must have been fetched into the big picture extra.
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent target = tap(n);
        assertEquals("com.nordetix.gifmaker.MainPicActivity", target.getComponent().getClassName());
    }

    @Test
    public void updatePromptOnlyForNewerVersion() throws Exception {
        deliver("pushId", "p5", "type", "5", "Icon", "", "title", "Update", "desc", "A new version",
                "content", "", "packageName", "", "versionCode", "1", "url", "market://details?id=com.nordetix.gifmaker");
        // versionCode 1 is expected not to be newer than the running app, so nothing is posted.
        assertEquals(0, notifications.size());

        deliver("pushId", "p6", "type", "5", "Icon", "", "title", "Update", "desc", "A new version",
                "content", "", "packageName", "", "versionCode", "2", "url", "market://details?id=com.nordetix.gifmaker");
        // versionCode 2 counts as newer, so the prompt is posted under id 5, and tapping it opens
        // the store URL.
        Notification n = notifications.getNotification(5);
        assertEquals("Update", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("market://details?id=com.nordetix.gifmaker", tap(n).getDataString());
    }

    @Test
    public void appPushNotifiesUninstalledAppAndUrlPushOpensTheUrl() throws Exception {
        deliver("pushId", "p1", "type", "1", "Icon", "http://push.example/icon.png", "title", "Try Face Maker",
                "desc", "Free", "url", "market://details?id=com.nordetix.facemaker",
                "packageName", "com.nordetix.facemaker");
        // The app push is posted under id 0, since the named package is not installed, and tapping
        // it opens its URL.
        Notification n = notifications.getNotification(0);
        assertEquals("Try Face Maker", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("market://details?id=com.nordetix.facemaker", tap(n).getDataString());

        deliver("pushId", "p4", "type", "4", "Icon", "", "title", "", "desc", "", "url", "", "packageName", "",
                "content", "http://www.example.com/news");
        // A type 4 push posts no notification; it starts an activity on the content URL right
        // away.
        assertNull(notifications.getNotification(4));
        assertEquals("http://www.example.com/news", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushWithoutOrWithEmptyTypeIsPassedOnAndShowsNothing() {
        deliver("pushId", "p7", "Icon", "", "title", "Hi", "desc", "", "content", "", "url", "", "packageName", "");
        deliver("pushId", "p8", "type", "", "Icon", "", "title", "Hi", "desc", "", "content", "", "url", "", "packageName", "");
        // A push with no type or an empty type must post nothing.
        assertEquals(0, notifications.size());
    }

    @Test
    public void refreshedTokenIsSaved() {
        // The token event carries the new token as an extra; it must end up in the rc_push
        // preferences under "token".
        Robolectric.buildService(RcFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", "t-123")).create().startCommand(0, 1);
        assertEquals("t-123", app.getSharedPreferences("rc_push", Context.MODE_PRIVATE).getString("token", null));
    }
}
