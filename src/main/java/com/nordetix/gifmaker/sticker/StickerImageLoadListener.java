/*
 * Image loader callback bound to one sticker bean. When the bean's image finishes loading, it sets
 * the bean's status to 2, the value the adapter and the offline filter check. The start, failure
 * and cancel callbacks do nothing.
 */
package com.nordetix.gifmaker.sticker;

import android.graphics.Bitmap;
import android.view.View;

import com.nordetix.gifmaker.bean.StickerBean;

class StickerImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener{
	StickerImageLoadListener(final StickerCategoryView panel,StickerBean bean){
		this.panel=panel;
		this.sticker=bean;
	}
	final StickerCategoryView panel;
	StickerBean sticker=null;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only the in-memory bean changes; nothing here writes it to the database.
		sticker.setStatus(2); 
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
}
