/*
 * Pairs a Dropbox entry with a loading flag. ThumbnailLoader sets the flag to true when it is
 * constructed and back to false when its download ends, whatever the outcome.
 */
package com.nordetix.gifmaker.imagespick.cloud;

/**
 * 缩略图项，由2个元素构成，一个是文件夹，文件，链接等属性，另外一个是缩略图加载的状态
 */
public class ThumbnailState {
	/** 缩略图对应的文件 */
	private com.dropbox.client2.DropboxAPI.Entry entry;
	/** 缩略图加载状态 */
	private boolean loading = false;
	
	public com.dropbox.client2.DropboxAPI.Entry getEntry() {
		return entry;
	}
	public void setEntry(com.dropbox.client2.DropboxAPI.Entry entry) {
		this.entry = entry;
	}
	public boolean getLoading() {
		return loading;
	}
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
}
