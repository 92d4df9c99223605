/*
 * Raises a reminder notification from the background. Each start registers a TimeTickReceiver for
 * the system's once-a-minute time tick, and that receiver calls back into formatCurrentTime,
 * reshowInterval and showNotification. The notification manager is fetched in onStartCommand, so
 * showNotification relies on a start having happened first; the receiver that calls it is
 * registered in the same place. The receiver is unregistered in onDestroy.
 */
package com.nordetix.gifmaker.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class explain: 这个是接受系统时间变化
 */
public class LocalPushService extends Service {
	/**
	 * 两个通知之间的相隔时间,目前是2天
	 */
	Long reshowInterval = 172800000L;

	/**
	 * 通知管理
	 */
	private NotificationManager notificationManager;

	/**
	 * 系统时间变化监听接受器
	 */
	private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

	/**
	 * Whether timeTickReceiver has already been registered.
	 */
	private boolean timeTickRegistered = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The flag stops repeated start commands, such as one per screen-on broadcast, from
		// registering the same receiver again.
		if (!timeTickRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			registerReceiver(timeTickReceiver, filter);
			timeTickRegistered = true;
		}
		// This is reassigned on every start command and is the field showNotification posts
		// through, so showNotification needs at least one start before it runs.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Opens SplashActivity with an extra marking the launch as coming from the local push. The
	 * fixed id 100 makes each new post replace the earlier one rather than stack.
	 */
	final void showNotification() {
		android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(LocalPushService.this).setContentTitle(
                getResources().getString(R.string.notification_title))
                .setContentText(getResources().getString(R.string.notification_msg))
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.push_icon)
                .setColor(getResources().getColor(R.color.pushtitle_tv))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.noti_logo));
		Intent intent = new Intent(LocalPushService.this, SplashActivity.class);
		intent.putExtra("extra_start_app_notify", "Localpush");
		Notification mNotification = mBuilder.build();
		// Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras on every post.
		PendingIntent contentIntent = PendingIntent.getActivity(LocalPushService.this, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;

		// Auto-cancel dismisses the notification once the user taps it.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(100, mNotification);
	}

	/**
	 * 时间格式化
	 */
	public String formatCurrentTime() {
		// Gives the hour and minute on a 24-hour clock in the default time zone, e.g. "20:30".
		// TimeTickReceiver compares this string exactly.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(currentTime);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registration made in onStartCommand.
		unregisterReceiver(timeTickReceiver);
	}
}
