package com.nordetix.ad.callback;

import com.nordetix.apps.bean.AdInfo;

/**
 * Result of a promo ad load: the app to show, or a failed fetch. WallpaperAdLoader calls it on its
 * worker thread.
 */
public interface AdCallback {
	void onAdLoaded(AdInfo adInfo);

	void onFailed();
}
