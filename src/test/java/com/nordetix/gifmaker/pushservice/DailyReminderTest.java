/*
 * Fakes the clock through the default time zone rather than the system time: the real instant is
 * kept and a zone is chosen in which it reads 20:30. The service is reached through the unlock
 * broadcast, started by hand, and then sent two time ticks, first with the last launch one day
 * back and then three days back, expecting no notification and then notification 100. The default
 * zone is captured when the test object is built and restored after the test, so later tests see
 * the real zone.
 */
package com.nordetix.gifmaker.pushservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.SplashActivity;
import com.nordetix.gifmaker.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily reminder: the screen-on receiver starts LocalPushService, whose time-tick receiver posts the
 * reminder at 20:30 when the home screen was last opened over two days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    /**
     * Captured at construction, before the test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A time zone in which it is 20:30 now. */
    private static void makeItHalfPastEight() throws InterruptedException {
        // Within 5 seconds of a minute boundary the test waits 6 seconds, so the minute computed
        // below is still current when the ticks are sent; otherwise local time could already read
        // 20:31.
        if (System.currentTimeMillis() % 60000 > 55000) {
            Thread.sleep(6000);
        }
        // Minutes since UTC midnight, 0 to 1439.
        long minute = System.currentTimeMillis() / 60000 % 1440;
        // Minutes to add to UTC to reach 20:30 (minute 1230), kept in 0 to 1439 by the double
        // modulo since the raw difference can be negative; at UTC 22:00, minute 1320, this gives
        // ((1230 - 1320) % 1440 + 1440) % 1440 = 1350.
        long offset = ((20 * 60 + 30 - minute) % 1440 + 1440) % 1440;
        // Offsets past 12 hours are taken the other way round to stay within 12 hours of UTC; 1350
        // becomes -90, UTC minus 1:30.
        if (offset > 720) {
            offset -= 1440;
        }
        // SimpleTimeZone takes its raw offset in milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60000), "reminder"));
    }

    @Test
    public void reminderAtHalfPastEightOnlyAfterTwoDaysAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The unlock broadcast is expected to start LocalPushService; Robolectric records the
        // start instead of running the service.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocalPushService.class.getName(), start.getComponent().getClassName());
        // Since the recorded start does not run the service, it is created and started here, which
        // is where the time-tick receiver gets registered.
        Robolectric.buildService(LocalPushService.class, start).create().startCommand(0, 1);
        makeItHalfPastEight();

        // One day away is under the two-day threshold, so this tick must post nothing.
        PrefsUtils.putLong(app, "prefs", "LAST_LAUNCH_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // 100 is the notification id checked for in both cases.
        assertNull(notifications.getNotification(100));

        // Three days away is past the threshold, so this tick posts the reminder.
        PrefsUtils.putLong(app, "prefs", "LAST_LAUNCH_TIME", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = notifications.getNotification(100);
        assertEquals(app.getString(R.string.notification_title), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_msg), n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent the pending intent was built from, which must open
        // SplashActivity with the "Localpush" extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Localpush", open.getStringExtra("extra_start_app_notify"));
    }
}
