/*
 * Builds and posts notifications for the pushes FcmMessageService passes on, and holds the icon
 * download and sizing helpers both classes use. showNotification parses the payload and builds a
 * low-priority notification for types 2, 3 and 5. It hands type 4 content to PushConfig.handleUrl.
 * It then attaches a tap intent, mostly routed through RCPushService, posts the notification and
 * records it with PushRegistry. Nothing happens while PushRegistry.pushConfig is null, and icon
 * and banner downloads block the calling thread.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nordetix.rcfcmlibrary.R;
import com.nordetix.rcfcmlibrary.data.PushConfig;
import com.nordetix.rcfcmlibrary.data.PushRegistry;
import com.nordetix.rcfcmlibrary.data.RCPushService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifier {

    /**
     * Returns null when the connection or read fails or the stream does not decode as an image;
     * whatever was opened is closed in finally. It blocks on the network, so call it off the main
     * thread.
     */
    public static Bitmap downloadBitmap(String iconUrl) {
        HttpURLConnection connect = null;
        InputStream is = null;
        Bitmap icon = null;
        try {
            connect = (HttpURLConnection) new URL(iconUrl).openConnection();
            is = connect.getInputStream();
            icon = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != connect) {
                connect.disconnect();
            }
        }
        return icon;
    }

    /**
     * Picks a target edge from the screen width and shrinks the icon to it. For example, a 720 px
     * wide screen gives 96 px, 1080 or more gives 144, and under 480 gives 48. A null source gives
     * null.
     */
    public static Bitmap scaleForDevice(Context context, Bitmap source) {
        Bitmap replacement;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (screenWidth >= 1080) {
            replacement = BitmapScaler.scaleBitmap(source, 144);
        } else if (screenWidth >= 720) {
            replacement = BitmapScaler.scaleBitmap(source, 96);
        } else if (screenWidth >= 480) {
            replacement = BitmapScaler.scaleBitmap(source, 72);
        } else {
            replacement = BitmapScaler.scaleBitmap(source, 48);
        }
        return replacement;
    }

    public static void showNotification(Context context, String message) {
        PushConfig config = PushRegistry.pushConfig;
        if (null != config) {
            Notification notification = null;
            try {
                JSONObject jsonObject = new JSONObject(message);
                // pushId, type, Icon, title, desc and content must all be present, or
                // JSONException is thrown and nothing is posted; banner is optional and stays null
                // without it.
                String pushId = jsonObject.getString("pushId");
                int type = jsonObject.getInt("type");
                String iconUrl = jsonObject.getString("Icon");
                String title = jsonObject.getString("title");
                String desc = jsonObject.getString("desc");
                String content = jsonObject.getString("content");
                String banUrl = null;
                if (jsonObject.has("banner")) {
                    banUrl = jsonObject.getString("banner");
                }

                if (5 == type
                        || 2 == type) {
                    // An empty icon URL falls back to the bundled ic_stat_gcm bitmap, which is not
                    // scaled.
                    Bitmap icon = TextUtils.isEmpty(iconUrl) ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_stat_gcm)
                            : scaleForDevice(context, downloadBitmap(iconUrl));
                    notification = new NotificationCompat.Builder(context).setLargeIcon(icon).setTicker(title).setContentTitle(title).setContentText(desc)
                            .setAutoCancel(true).setSmallIcon(config.getSmallIcon()).setPriority(Notification.PRIORITY_LOW).build();
                } else if (3 == type) {
                    Bitmap icon = scaleForDevice(context, downloadBitmap(iconUrl));
                    // The banner is used at its downloaded size; a failed download leaves the big
                    // picture null.
                    Bitmap banImg = downloadBitmap(banUrl);
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.setBigContentTitle(title).setSummaryText(desc).bigPicture(banImg);
                    notification = new NotificationCompat.Builder(context).
                            setLargeIcon(icon).setTicker(title).setContentTitle(title).setContentText(desc).setStyle(style)
                            .setAutoCancel(true).setSmallIcon(config.getSmallIcon()).setPriority(Notification.PRIORITY_LOW).build();
                } else if (4 == type) {
                    // Type 4 builds no notification, so the block below is skipped and nothing is
                    // recorded.
                    config.handleUrl(content);
                }
                // 如果notification不为空
                if (null != notification) {
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    if (5 == type) {
                        String versionCoes = jsonObject.getString("versionCode");
                        // An empty versionCode counts as 0, which does not exceed a positive
                        // installed versionCode, so no update notice is posted.
                        int versionCode = TextUtils.isEmpty(versionCoes) ? 0 : Integer.parseInt(versionCoes);
                        int appVersionCode;
                        try {
                            PackageManager packetMg = context.getPackageManager();
                            PackageInfo pc = packetMg.getPackageInfo(context.getPackageName(), 0);
                            appVersionCode = pc.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (versionCode > appVersionCode) { // 如果versionCode比本地的大，更新提示
                            // Example: a pushed versionCode of 12 against an installed 10 posts a
                            // notice whose tap opens this url through RCPushService.
                            String url = jsonObject.getString("url");
                            Uri uri = Uri.parse(url);
                            Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
                            notification.contentIntent = buildPendingIntent(context.getApplicationContext(),
                                    updateIntent, pushId, type);
                        } else {
                            // Not newer, so the method returns without posting or recording.
                            return;
                        }
                    } else if (type == 3) {
                        // 设置主要的intent
                        Intent intent = config.getPrimaryIntent(context);
                        // Without a primary intent, the config's own PendingIntent is used, so
                        // that tap does not pass through RCPushService.
                        if (null != intent) {
                            notification.contentIntent = buildPendingIntent(context.getApplicationContext(), intent, pushId, type);
                        } else {
                            notification.contentIntent = config.getDefaultPendingIntent(context.getApplicationContext());
                        }
                    } else if (2 == type) {
                        // 设置第二个intent
                        Intent intent = config.getSecondaryIntent(context);
                        if (null != intent) {
                            notification.contentIntent = buildPendingIntent(context.getApplicationContext(), intent, pushId, type);
                        } else {
                            notification.contentIntent = config.getSecondaryPendingIntent(context.getApplicationContext());
                        }
                    } else {
                        return;
                    }

                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Using the type as the notification id gives each type one slot: a new type 3
                    // push replaces the shown type 3 one, while type 1 posts from
                    // FcmMessageService use id 0.
                    manager.notify(type, notification);// 提醒代码
                    // Only notifications actually posted reach this record.
                    PushRegistry.recordPush(context, pushId, type, null, 1);// recode代码
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the target intent in an RCPushService start intent. FLAG_CANCEL_CURRENT cancels an
     * existing PendingIntent with request code 1000 and an equal intent, so fresh extras are
     * carried.
     */
    private static PendingIntent buildPendingIntent(Context context, Intent intent, String pushId, int type) {
        return PendingIntent.getService(context, 1000,// PendingIntent->Service
                RCPushService.buildServiceIntent(context, intent, null, pushId,
                        1, type), PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
