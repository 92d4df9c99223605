package com.nordetix.apps.bean;

import java.util.List;

/**
 * One of the maker's apps as the ad server promotes it: its id, name, banner picture, text,
 * package, download URL and the pictures it is shown with.
 */
public class AdInfo {
	private int id;
	private String title;
	private String bannerUrl;
	private String desc;
	private String packageName;
	private String downloadUrl;
	private List<AdItem> items;

	public AdInfo(int id, String title, String bannerUrl, String desc, String packageName,
			String downloadUrl, List<AdItem> items) {
		this.id = id;
		this.title = title;
		this.bannerUrl = bannerUrl;
		this.desc = desc;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.items = items;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getDesc() {
		return desc;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public List<AdItem> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return title;
	}
}
