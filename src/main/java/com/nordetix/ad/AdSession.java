/*
 * Holds what one ad display owns: an item list, a context, an optional controller and an optional
 * resource. release clears the items, then drops the context and frees the controller and
 * resource.
 */
package com.nordetix.ad;

import android.content.Context;

import com.nordetix.ad.controller.AdController;
import com.nordetix.ad.loader.AdResource;

import java.util.List;

/**
 * 表示一次广告展示行为
 */
public class AdSession {
	private List<Object> items;
	private Context context;

	/**
	 * 指向广告类
	 */
	private AdController controller;

	private boolean released;

	/**
	 * 附带的广告资源，可能为null
	 */
	private AdResource resource;

	/**
	 * 释放所有相关资源
	 */
	public void release() {
		releaseItems();

		released = true;

		context = null;

		// controller and resource are both optional and released only when present.
		if (controller != null) {
			controller.release();
		}
		controller = null;

		if (resource != null) {
			resource.release();
		}
	}

	private void releaseItems() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}
}
