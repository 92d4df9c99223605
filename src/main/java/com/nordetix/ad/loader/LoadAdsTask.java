/*
 * Picks one app to promote on a background thread. It fetches the list when AppPrefs says a fetch
 * is due and caches it, or else reads the cache, then chooses an entry by a stored rotating index,
 * reports it to the owner's listener and preloads its images. The owning WallpaperAdLoader
 * supplies the context, the fetch, the install check and the listener.
 */
package com.nordetix.ad.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.nordetix.ad.callback.AdCallback;
import com.nordetix.apps.AppPrefs;
import com.nordetix.apps.cache.AppCache;
import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.bean.AdItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程中加载广告数据
 */
class LoadAdsTask extends AsyncTask<Void, Void, List<AdInfo>> {
	final WallpaperAdLoader owner;
	private AdCallback listener;

	LoadAdsTask(WallpaperAdLoader owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.e("break", "onPreExecute");
	}

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	@Override
	protected List<AdInfo> doInBackground(Void... params) {
		List<AdInfo> result = null;
		// A successful fetch replaces the cache; a null fetch, or no fetch due, leaves result null
		// so the cache is read next.
		if (AppPrefs.shouldFetch(owner.context)) {
			result = owner.fetchApps();
			Log.e("db", "从网络加载的result的值为=" + result);
			Log.e("db", "localApps的值为：=" + AppCache.getInstance(owner.context).loadApps().toString());
			// 将列表保存在数据库中
			if(result!=null){
				AppCache.getInstance(owner.context).saveApps(result);
			}
		}
		//根据情况判断到底是从数据库还是直接从网络取出来
		if (result == null) {
			result = loadFromDatabase();
			Log.e("break5", "直接从数据库取数据" + result);
		}
		// A null or empty list skips selection, and no ad is reported.
		if (result != null&&result.size()>0) {
			int adIndex = AppPrefs.getAdIndex(owner.context);
			Log.e("glist", "取出的广告序列为" + adIndex);
			// 拿到当前应该显示的app
			// 下面取余保证在序列很大的时候也不会崩溃
			AdInfo appInfo = filterInstalled(result).get(adIndex % filterInstalled(result).size());
			String currentPackage = AppPrefs.getLastPackage(owner.context);
			String newPackage = appInfo.getPackageName();
			// If that app matches the last shown package, the next one is taken instead (index 8
			// gives entry 2), and the stored last package is left unchanged.
			if (newPackage.equals(currentPackage)) {
				Log.e("glist", "上一次包名跟本次相同");
				appInfo = filterInstalled(result).get((++adIndex) % filterInstalled(result).size());
			} else {
				Log.e("glist", "上一次包名跟本次不同");
				AppPrefs.setLastPackage(owner.context, newPackage);
			}
			Log.e("glist", "显示的应用为：" + appInfo.getTitle());
			owner.listener.onAdLoaded(appInfo);
			// The stored index advances one past whichever entry was used, so 7 becomes 8, or 9
			// after a repeat.
			adIndex += 1;
			AppPrefs.setAdIndex(owner.context, adIndex);
			// 此处开始预加载图片
			preloadImages(appInfo);
		}
		return result;
	}

	public void preloadImages(AdInfo appInfo) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).build();

		List<AdItem> preLoadImages = appInfo.getItems();
		Log.e("glist", "glist的长度为：" + preLoadImages.size());
		if (preLoadImages.size() > 0) {
			for (int i = 0; i < preLoadImages.size(); i++) {
				// 预加载gif
				ImageLoader.getInstance().loadImage(preLoadImages.get(i).getImageUrl(), options,
						owner);
				// 预加载png
				ImageLoader.getInstance().loadImage(preLoadImages.get(i).getIconUrl(), options,
						owner);
			}
		}
	}
	private List<AdInfo> filterInstalled(List<AdInfo> result) {
		List<AdInfo> tempList = new ArrayList<AdInfo>();
		for (int i = 0; i < result.size(); i++) {
			String packageName = result.get(i).getPackageName();
			if (owner.isInstalled(owner.context, packageName) == false) {
				tempList.add(result.get(i));
			}

		}
		Log.e("tempList", "tempList的长度为:" + tempList.size());
		// When every listed app is installed, the first entry of the full list is used so the
		// modulo above never divides by zero.
		if (tempList.size() == 0) {
			tempList.add(result.get(0));
		}
		return tempList;
	}

	private List<AdInfo> loadFromDatabase() {
		return AppCache.getInstance(owner.context).loadApps();
	}

	@Override
	protected void onPostExecute(List<AdInfo> result) {
		deliverResult(result);
	}

	protected void deliverResult(List<AdInfo> result) {
		super.onPostExecute(result);
	}

}
