/*
 * Mutable record for one downloadable sticker. It holds the sticker's type, id and version; where
 * to fetch it and how to check it (url, md5, size); its download progress as one of the STATUS_
 * constants; local file paths; a used flag; and two timestamps. Callers fill it through setters,
 * and setBean overwrites one bean from another.
 */
package com.nordetix.gifmaker.bean;

public class StickerBean{

	public static final int STATUS_NEW = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_DOWNLOADED = 2;
	
	/**
	 * The ids, the version and the status all start at -1. A status of -1 matches none of the
	 * STATUS_ constants, so an unset bean can be told apart from one at STATUS_NEW (0).
	 */
	private int typeId	= -1;
	private int id		= -1;	
	private int version = -1;
	private String url			= null;
	private String md5			= null;
	private int size			= 0;
	private int status			= -1;
	private String path			= null;
	private String thumbnailsPath = null;
	private boolean isUse		= false;
	private long downloadTime 	= 0;
	private long updateTime		= 0;
	
	public int getTypeId() {
		return typeId;
	}
	
	public int getId() {
		return id;
	}

	public int getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}

	public int getSize() {
		return size;
	}

	public int getStatus() {
		return status;
	}

	public String getPath() {
		return path;
	}
	
	public String getThumbnailsPath() {
		return thumbnailsPath;
	}

	public boolean isUsed() {
		return isUse;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public void setThumbnailsPath(String thumbnailsPath) {
		this.thumbnailsPath = thumbnailsPath;
	}

	public void setUse(boolean isUse) {
		this.isUse = isUse;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	/**
	 * Copies every field from newStickerBean except thumbnailsPath, which keeps this bean's value.
	 * newStickerBean is dereferenced directly, so it must not be null.
	 */
	public void setBean(StickerBean newStickerBean) {
		setId(newStickerBean.getId());
		setSize(newStickerBean.getSize());
		setStatus(newStickerBean.getStatus());
		setTypeId(newStickerBean.getTypeId());
		setVersion(newStickerBean.getVersion());
		setUrl(newStickerBean.getUrl());
		setMd5(newStickerBean.getMd5());
		setPath(newStickerBean.getPath());
		setUse(newStickerBean.isUsed());
		setDownloadTime(newStickerBean.getDownloadTime());
		setUpdateTime(newStickerBean.getUpdateTime());
	}
}
