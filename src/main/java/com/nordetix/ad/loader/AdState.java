/*
 * Mutable holder pairing a loaded flag with an integer index; both start as false and zero.
 */
package com.nordetix.ad.loader;

/**
 * 广告状态
 */
public class AdState {
	private  boolean loaded;
	public boolean getLoaded() {
		return loaded;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	private  int index;
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

	
}
