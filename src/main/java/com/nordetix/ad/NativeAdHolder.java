/*
 * Owns one Facebook native ad; release destroys it and drops both references.
 */
package com.nordetix.ad;

import android.content.Context;

import com.facebook.ads.NativeAd;

/**
 * Facebook原生广告持有类
 */
public class NativeAdHolder {

	/**
	 * facebook原生广告
	 */
	private NativeAd nativeAd;

	private Context context;

	
	/**
	 * 销毁原生广告并释放引用
	 */
	public void release() {
		if (nativeAd != null) {
			nativeAd.destroy();
			// Nulling the ad makes a repeated release skip destroy.
			nativeAd = null;
		}
		context = null;
	}

}
