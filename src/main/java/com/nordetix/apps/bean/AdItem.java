package com.nordetix.apps.bean;

/**
 * One picture pair of a promoted app: the image (gif) and the icon (png).
 */
public class AdItem {
	private String imageUrl;
	private String iconUrl;
	private int id;

	public AdItem(String imageUrl, String iconUrl, int id) {
		this.imageUrl = imageUrl;
		this.iconUrl = iconUrl;
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}
}
