/*
 * Maps each ad type to an AdFactory built by AdFactory.create from a factory class. getAdInstance
 * picks the class by comparing this constant and keeps the result in a per-constant field.
 */
package com.nordetix.ad.loader;

import com.nordetix.ad.factory.AdFactory;
import com.nordetix.ad.factory.CustomNativeAd;
import com.nordetix.ad.factory.FacebookFullScreenAd;
import com.nordetix.ad.factory.FacebookNativeHomeAd;
import com.nordetix.ad.factory.FacebookNativeShareAd;
import com.nordetix.ad.factory.NoControlNativeAd;
import com.nordetix.ad.factory.PopupAd;

import java.lang.reflect.InvocationTargetException;

/**
 * 广告类型枚举类 提供对应获取广告的方式
 */
public enum AdType {

	// 显示的广告类型
	FACEBOOK_FULL_SCREEN, ADMOB_FULL_SCREEN, CUSTOM_FULL_SCREEN, CUSTOM_POPUP, FACEBOOK_NATIVE_HOME, FACEBOOK_NATIVE_SHARE, CUSTOM_NATIVE, NO_CONTROLL_CUSTOM_NATIVE;

	/**
	 * Enum constants are single shared instances, so this stored factory is shared by every caller
	 * of the same type.
	 */
	private AdFactory adInstance;

	public AdFactory getAdInstance() throws IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		// The three full-screen types build a fresh factory on every call and replace the stored
		// one; the others build only while the field is still null and then return that same
		// instance.
		if (this == FACEBOOK_FULL_SCREEN) {
			adInstance = AdFactory.create(FacebookFullScreenAd.class);
		} else if (this == ADMOB_FULL_SCREEN) {
			adInstance = AdFactory.create(FacebookFullScreenAd.class);
		}
		else if (this == CUSTOM_FULL_SCREEN) {
			adInstance = AdFactory.create(FacebookFullScreenAd.class);
		} else if (this == CUSTOM_POPUP) {
			if (adInstance == null) {
				adInstance = AdFactory.create(PopupAd.class);
			}
		} else if (this == FACEBOOK_NATIVE_HOME) {
			if (adInstance == null) {
				adInstance = AdFactory.create(FacebookNativeHomeAd.class);
			}
		}

		else if (this == FACEBOOK_NATIVE_SHARE) {
			if (adInstance == null) {
				adInstance = AdFactory.create(FacebookNativeShareAd.class);
			}
		}

		else if (this == CUSTOM_NATIVE) {
			if (adInstance == null) {
				adInstance = AdFactory.create(CustomNativeAd.class);
			}
		}
		else if (this == NO_CONTROLL_CUSTOM_NATIVE) {
			if (adInstance == null) {
				adInstance = AdFactory.create(NoControlNativeAd.class);
			}
		}
		return adInstance;
	}

}
