package com.nordetix.gifmaker.bean;

public class LivePaperBean {

	private int id;
	private String name;
	private int bgUrl;
	private int iconUrl;
	private String googlePlayUrl;
	
	public LivePaperBean(int id, String name, int bgUrl, int iconUrl,
			String googlePlayUrl) {
		super();
		this.id = id;
		this.name = name;
		this.bgUrl = bgUrl;
		this.iconUrl = iconUrl;
		this.googlePlayUrl = googlePlayUrl;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the bgUrl
	 */
	public int getBgUrl() {
		return bgUrl;
	}
	/**
	 * @param bgUrl the bgUrl to set
	 */
	public void setBgUrl(int bgUrl) {
		this.bgUrl = bgUrl;
	}
	/**
	 * @return the iconUrl
	 */
	public int getIconUrl() {
		return iconUrl;
	}
	/**
	 * @param iconUrl the iconUrl to set
	 */
	public void setIconUrl(int iconUrl) {
		this.iconUrl = iconUrl;
	}
	/**
	 * @return the googlePlayUrl
	 */
	public String getGooglePlayUrl() {
		return googlePlayUrl;
	}
	/**
	 * @param googlePlayUrl the googlePlayUrl to set
	 */
	public void setGooglePlayUrl(String googlePlayUrl) {
		this.googlePlayUrl = googlePlayUrl;
	}
	
	
}
