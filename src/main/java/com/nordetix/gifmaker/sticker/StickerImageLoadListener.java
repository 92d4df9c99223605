package com.nordetix.gifmaker.sticker;

import android.graphics.Bitmap;
import android.view.View;

import com.nordetix.gifmaker.bean.StickerBean;

/**
 * Only the callback that receives the loaded Bitmap acts. It sets the sticker's status to 2, which
 * the adapter and offline filtering treat as loaded.
 */
class StickerImageLoadListener implements com.c.a.b.f.a_2{
	StickerImageLoadListener(final StickerCategoryView panel,StickerBean bean){
		this.panel=panel;
		this.sticker=bean;
	}
	final StickerCategoryView panel;
	StickerBean sticker=null;

	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		sticker.setStatus(2); 
	}

	@Override
	public void b(String imageUri, View view) {
		
	}
	
}
