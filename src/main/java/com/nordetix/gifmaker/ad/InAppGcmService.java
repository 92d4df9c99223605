/*
 * Turns a JSON payload, passed in the "extra" string, into a system notification on the
 * IntentService worker thread. onHandleIntent parses the payload and downloads the icon, plus a
 * large picture for display type 2. It builds a plain or big-picture notification, then sets the
 * click action by pushType: an ACTION_VIEW update link only when the payload's versionCode is
 * newer than the installed one, or a launcher-style intent for SelectTemplateActivity. The
 * notification is posted with pushType as its id, so a later push with the same pushType replaces
 * the earlier one.
 */
package com.nordetix.gifmaker.ad;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.StreamUtils;
import com.nordetix.gifmaker.SelectTemplateActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppGcmService extends IntentService{

	public InAppGcmService() {
		super("InAppGcmService");
	}
	
	@Override 
	public void onStart(Intent intent, int startId) {
    	super.onStart(intent, startId);
    }


	private Context serviceContext = null;
	private static final int icon = R.drawable.foreground;;


	/**
	 * Opens an HTTP connection to the URL and decodes the response body as a bitmap. Returns null
	 * when the URL is malformed, the connection or read fails, or the data cannot be decoded. The
	 * finally block hands the stream to StreamUtils.close and disconnects in every case.
	 */
	private Bitmap downloadBitmap(String iconUrl) {
	    //the image url to download
	    URL url = null;
	    Bitmap downloadBitmap = null;
	    HttpURLConnection conn = null;
	    InputStream in = null;
	    try {
	        url = new URL(iconUrl);
	        conn= (HttpURLConnection)url.openConnection();
	        in = conn.getInputStream();
	        downloadBitmap = BitmapFactory.decodeStream(in);
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        StreamUtils.close(in);
	        if (conn != null) {
	            conn.disconnect();
	        }
	    }

	    return downloadBitmap;
	}
	
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// Kept in a field for the builders and package lookups below; it is reassigned on each
		// handled intent.
		serviceContext = this;
		
        try {
        	// Malformed JSON, or a missing displayType, iconUrl, title, desc or pushType, throws
        	// JSONException, which skips posting altogether.
        	final JSONObject json = new JSONObject(intent.getStringExtra("extra"));
        	Notification  notification = null;
        	// 1 有图标,无图,  2 有图标有图       
            int displayType = json.getInt("displayType");
            String iconUrl = json.getString("iconUrl");
            String title = json.getString("title");
            String desc = json.getString("desc");
            String pictureUrl = null;
            
        	// pictureUrl is optional and stays null when absent; it is only downloaded for display
        	// type 2.
        	if (json.has("pictureUrl")) {
        		pictureUrl = json.getString("pictureUrl");
			}
        	if (1 == displayType) {
        		Bitmap iconBit = downloadBitmap(iconUrl);
        		NotificationCompat.Builder builder = new NotificationCompat.Builder(serviceContext).setLargeIcon(iconBit).setTicker(title).setContentTitle(title).setContentText(
        			desc).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
				notification = builder.build();
			}else if (2 == displayType) {
				Bitmap iconBit = downloadBitmap(iconUrl);
				Bitmap pictureBit = downloadBitmap(pictureUrl);
	            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
	            bigStyle.setBigContentTitle(title)
	                    .setSummaryText(desc)
	                    .bigPicture(pictureBit);
	            NotificationCompat.Builder builder = new NotificationCompat.Builder(serviceContext).setLargeIcon(iconBit).setTicker(title).setContentTitle(title).setContentText(
	        			desc).setStyle(bigStyle).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
	        	notification = builder.build();
			}
        	
        	// The small icon is set on the built notification itself rather than through the
        	// builder, so both display types get the same drawable.
        	notification.icon = icon;
        	
        	int pushType = 0;
        	pushType = json.getInt("pushType");
        	// Example: payload versionCode 12 with installed versionCode 10 gets a click intent to
        	// googleplayUrl, while a payload versionCode of 10 or lower returns before anything is
        	// posted. versionCode and googleplayUrl are required only for this pushType.
        	if (1 == pushType) {
				int newVersionCode = json.getInt("versionCode");
				try {
					int curVersionCode = serviceContext.getPackageManager().getPackageInfo(serviceContext.getPackageName(), 0).versionCode;
					if (newVersionCode <= curVersionCode) {
						//不需要更新
						return;
					}
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}

				Uri uri = Uri.parse(json.getString("googleplayUrl"));
				Intent intentupdate = new Intent(Intent.ACTION_VIEW, uri);
				notification.contentIntent = PendingIntent.getActivity(
						serviceContext, 0, intentupdate, 0);
			}else if (3 == pushType) {
				Intent launchIntent = new Intent();
				launchIntent.setAction(Intent.ACTION_MAIN);
				launchIntent.setClass(serviceContext, SelectTemplateActivity.class);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.contentIntent = PendingIntent.getActivity(
						serviceContext, 0, launchIntent, 0);
			}
        	

			NotificationManager notificationManager = (NotificationManager) serviceContext.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id equals pushType, so a repeat push of the same type replaces the visible
			// notification instead of adding another.
			notificationManager.notify(pushType, notification);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        

        // Reached after a posted notification or a JSON error, but not after the early returns in
        // the version check.
        this.stopSelf();
	}

}
