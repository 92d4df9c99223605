/*
 * Handles the minute tick for LocalPushService. When the formatted time is exactly "20:30" and
 * more than reshowInterval milliseconds have passed since the stored LAST_LAUNCH_TIME, it shows
 * the notification and reports it through PushUtils.
 */
package com.nordetix.gifmaker.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.logger.util.LogUtil;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.gifmaker.utils.PushUtils;

/**
 * 时间变化监听器
 */
class TimeTickReceiver extends BroadcastReceiver {
    final LocalPushService service;

    TimeTickReceiver(LocalPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            if ("20:30".equals(service.formatCurrentTime())) {
                // With no stored launch time the default is 0, so the gap is the whole current
                // epoch time and the check passes.
                if (System.currentTimeMillis() - PrefsUtils.getLong(context, "prefs", "LAST_LAUNCH_TIME", 0L) > service.reshowInterval) {
                    service.showNotification();
                    PushUtils.onLocalPushShown(context);
                }
            }
            LogUtil.debug("ACTION_TIME_TICK==收到广播了" + service.formatCurrentTime());
        }
    }
}
