package com.nordetix.ad.loader;

/**
 * 控制广告资源
 */
public abstract class AdResource {
	/**
     * 释放资源
     */
	public abstract void release();
}
