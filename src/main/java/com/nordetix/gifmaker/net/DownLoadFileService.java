/*
 * Downloads a plugin zip in an IntentService. startDownload packs the plugin and a fragment tag
 * into an intent, and onHandleIntent unpacks them into fields. It then hands the zip URL to OkHttp
 * with a PluginDownloadCallback, which reads those same fields to name the file, key its local
 * broadcasts and build the completion notification. pluginBean, fragmentTag, lastProgressTime,
 * broadcastManager and notificationId are therefore state shared with the callback. Each handled
 * download intent overwrites pluginBean and fragmentTag.
 */
package com.nordetix.gifmaker.net;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;

import com.logger.util.LogUtil;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class DownLoadFileService extends IntentService {
    /**
     * Replaced with 10 in onCreate; it is also used as the PendingIntent request code.
     */
    int notificationId = 0;
    private NotificationManager notificationManager;
    /**
     * Time in ms of the last progress broadcast. PluginDownloadCallback reads and updates it to
     * send at most one progress update per 500 ms.
     */
    long lastProgressTime = 0;
    CommonPluginBean.PluginBean pluginBean;
    String fragmentTag;
    /**
     * Local broadcasts are delivered only to receivers registered in this app's process.
     */
    LocalBroadcastManager broadcastManager;

    public DownLoadFileService() {
        super("app service");
    }

    public DownLoadFileService(String name) {
        super(name);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        notificationId = 10;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    /**
     * The action and extra keys set here must match the ones checked in onHandleIntent and reused
     * by buildNotification.
     */
    public static void startDownload(Context context, CommonPluginBean.PluginBean pluginBean, String fragmentTag) {
        Intent intent = new Intent(context, DownLoadFileService.class);
        intent.setAction("intentservice.action.DOWN_PIP");
        intent.putExtra("intentservice.extra.COMMON_PLUGIN", pluginBean);
        intent.putExtra("key_fragment_tag", fragmentTag);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if ("intentservice.action.DOWN_PIP".equals(action)) {
                pluginBean = (CommonPluginBean.PluginBean) intent.getSerializableExtra("intentservice.extra.COMMON_PLUGIN");
                fragmentTag = intent.getStringExtra("key_fragment_tag");
                // The file is first saved under the plugin id with a .cache suffix, and the
                // callback renames it to .zip on success; for example, id 7 gives 7.cache, then
                // 7.zip.
                String url = pluginBean.getZipPath();
                downloadFile(url, pluginBean.getId() + ".cache");
                LogUtil.debug("服务开始下载  路径::" + pluginBean.getZipPath());
            }
        }
    }

    /**
     * Returns the class name of the activity on top of the most recent task, or an empty string
     * when no task is reported. The callback uses it to skip the notification while the plugin
     * preview is showing.
     */
    String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        return componentName.getClassName();
    }


    /**
     * Both intents are created once per download and reused for every broadcast that callback
     * sends.
     */
    public void downloadFile(String url, String name_id) {
        Intent progressIntent = new Intent("intentservice.ACTION_DOWNLOAD_PROGRESS");
        Intent resultIntent = new Intent("intentservice.ACTION_DOWNLOAD_RESULT");
        OkHttpUtils.get().url(url).build()
                .execute(new PluginDownloadCallback(DownLoadFileService.this,AppConstants.zipDir,name_id,resultIntent,progressIntent));

    }

    /**
     * Builds an auto-cancelling "download finished" notification. Tapping it opens
     * CommonPluginPreviewActivity with the pluginBean field under two keys, plus the fragment tag.
     */
    Notification buildNotification(CommonPluginBean.PluginBean plugin) {
        Notification notification = new NotificationCompat.Builder(this).setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.download_finish))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setColor(Color.parseColor("#e6004a"))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .build();
        Intent intent = new Intent(this, CommonPluginPreviewActivity.class);
        intent.putExtra("intentservice.extra.COMMON_PLUGIN", pluginBean);
        intent.putExtra(CommonPluginPreviewActivity.keyCurrentPlugin, pluginBean);
        intent.putExtra("key_fragment_tag", fragmentTag);
        // FLAG_UPDATE_CURRENT lets a later download replace the extras of the pending intent with
        // the same request code, and FLAG_IMMUTABLE stops receivers from altering it.
        PendingIntent pi = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pi;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }


    void showNotification(Notification notification) {
        // Clears every notification this app has posted before showing the new one, so only the
        // latest completion stays visible.
        notificationManager.cancelAll();
        notificationManager.notify(notificationId, notification);
    }


}
