/*
 * Loads one promoted-app ad for the caller's AdCallback. The constructor posts startLoading to the
 * main thread, which runs a LoadAdsTask on a thread pool; that task calls back into fetchApps and
 * isInstalled here and reads the listener and context fields directly. fetchApps posts a JSON
 * request built from the app id and device language, and parseApps turns the reply into AdInfo
 * entries with their image items. The class also serves as a no-op image loading listener for the
 * task's preloading.
 */
package com.nordetix.ad.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nordetix.ad.callback.AdCallback;
import com.nordetix.apps.AppPrefs;
import com.nordetix.apps.cache.AppCache;
import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.bean.AdItem;
import com.nordetix.net.http.AppIdProvider;
import com.nordetix.net.http.HttpClient;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperAdLoader implements ImageLoadingListener {
	/**
	 * Package-private so LoadAdsTask can call onAdLoaded on it, and fetchApps onFailed, from the
	 * worker thread.
	 */
	AdCallback listener;
	Context context;
	/**
	 * Set by buildRequestBody each time a request is built.
	 */
	private int appId;
	/** The ad server; a setting, so that it can be pointed at another machine. */
	public static String baseUrl = "https://livewp.example/StickerWeb/";

	public WallpaperAdLoader(Context c) {
		context = c;
		// The return value is unused; the call makes sure the cache instance exists before the
		// background task asks for it.
		AppCache.getInstance(context);
		// Loading is posted to the UI thread, so it starts after the caller has attached its
		// listener.
		doInUI();
	}

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	/**
	 * All four image callbacks are empty, so preloading only fills the image loader's caches.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	private void doInUI() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				startLoading();
			}
		});
	}

	public void startLoading() {
		LoadAdsTask task = new LoadAdsTask(this);
		task.setListener(listener);
        // Each call builds a new cached thread pool for this one task.
        task.executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * 从服务器获取广告应用列表
	 */
	final List<AdInfo> fetchApps() {
		// Returns null on an empty response, a non-10000 stat or any exception. onFailed is called
		// for empty responses and for every exception, including a JSONException.
		List<AdInfo> apps = null;
		try {
			String url = baseUrl + "app/getStickerAd.do";
			String body = buildRequestBody();
			String result = HttpClient.post(url, body);
			Log.e("wallpaper", "网络请求wallpaper返回的数据为：" + result);
			// A non-empty reply marks the fetch as done even when parseApps returns null for a
			// non-10000 stat; markFetched is skipped if parsing throws.
			if (!TextUtils.isEmpty(result)) {
				apps = parseApps(result);
				AppPrefs.markFetched(context);
			} else {
				listener.onFailed();
			}
		} catch (IOException e) {
			listener.onFailed();
			e.printStackTrace();
		} catch (JSONException e) {
			listener.onFailed();
			e.printStackTrace();
		} catch (Exception e) {
			listener.onFailed();
			e.printStackTrace();
		}
		return apps;
	}

	/**
	 * 此方法中判断app是否安装
	 */
	boolean isInstalled(Context context, String pkgName) {
		PackageManager manager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// GET_ACTIVITIES only shapes the returned info; any found package counts as installed,
			// and NameNotFoundException leaves null, meaning not installed.
			packageInfo = manager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}

	/**
	 * Every listed key is required; a missing one throws JSONException, which fetchApps reports as a failure,
	 * so one bad entry discards the whole list.
	 */
	private List<AdInfo> parseApps(String localApps) throws JSONException {
		int stat;
		// A reply that is not a JSON object, or lacks stat, throws JSONException back to
		// fetchApps.
		JSONObject json = new JSONObject(localApps);
		List<AdInfo> apps = null;
		stat = json.getInt("stat");
		// Any other stat returns null, which LoadAdsTask treats like a failed fetch, so it reads
		// the cache.
		if (stat == 10000) {
			apps = new ArrayList<AdInfo>();
			JSONArray jsonArray = json.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int appId = jsonObject.getInt("appId");
				Log.e("wallpaper", "appid=" + appId);
				String appName = jsonObject.getString("appName");
				String packageName = jsonObject.getString("packageName");
				String appUrl = jsonObject.getString("url");
				String iconUrl = jsonObject.getString("icon");
				String desc = jsonObject.getString("desc");
				JSONArray jsonArray2 = jsonObject.getJSONArray("glist");
				// Example: an entry with two glist objects yields an AdInfo holding two AdItems
				// built from gifUrl, pngUrl and id.
				List<AdItem> items = new ArrayList<AdItem>();
				AdInfo appInfo;
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
					String gifUrl = jsonObject2.getString("gifUrl");
					String pngUrl = jsonObject2.getString("pngUrl");
					int id = jsonObject2.getInt("id");
					AdItem adItem = new AdItem(gifUrl, pngUrl, id);
					items.add(adItem);
					
				}
				appInfo = new AdInfo(appId, appName, iconUrl, desc, packageName, appUrl, items);
				Log.e("wallpaper", appInfo + "add");
				apps.add(appInfo);
			}
			Log.e("wallpaper", "" + apps.size());
			if (apps.size() == 0 && jsonArray.length() > 0) {
				Log.e("db", "apps.size()==0");
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				int appId = jsonObject.getInt("appId");
				String appName = jsonObject.getString("appName");
				String packageName = jsonObject.getString("packageName");
				String appUrl = jsonObject.getString("url");
				String iconUrl = jsonObject.getString("icon");
				String desc = jsonObject.getString("desc");
				JSONArray jsonArray2 = jsonObject.getJSONArray("glist");
				List<AdItem> items = new ArrayList<AdItem>();
				AdInfo appInfo;
				JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
				String gifUrl = jsonObject2.getString("gifUrl");
				String pngUrl = jsonObject2.getString("pngUrl");
				int id = jsonObject2.getInt("id");
				AdItem adItem = new AdItem(gifUrl, pngUrl, id);
				items.add(adItem);
				appInfo = new AdInfo(appId, appName, iconUrl, desc, packageName, appUrl, items);
				apps.add(appInfo);
			}

			Log.e("db", "解析以后的appsize=" + apps.size() + (apps.isEmpty() ? "" : apps.get(0).getPackageName()));
		}

		return apps;
	}

	private String buildRequestBody() throws PackageManager.NameNotFoundException, JSONException {
		// The language is the locale's language code, such as "en" for an English locale.
		Locale locale = context.getResources().getConfiguration().locale;
		String lang = locale.getLanguage();
        appId = AppIdProvider.getAppId(context);
		JSONObject json = new JSONObject();
		json.put("appId", appId);
		json.put("lang", lang);
		// count is sent as the string "5", not as a number.
		json.put("count", "5");

		return json.toString();
	}

}
