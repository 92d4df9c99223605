/*
 * Handles the retry button on a sticker panel's error view: it updates the manager's online mode
 * from current connectivity, then asks the manager for that panel's stickers again.
 */
package com.nordetix.gifmaker.sticker;

import android.view.View;

import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.net.http.AppIdProvider;

class RetryClickListener implements View.OnClickListener{
	RetryClickListener(final StickerCategoryView panel){
		this.panel=panel;
	}
	private final StickerCategoryView panel;

	@Override
	public void onClick(View v) {
		boolean online = AppIdProvider.isOnline(MyApplication.getContext());
		// Online mode has to be set first, because getStickers only starts a download while online
		// mode is on.
		StickerDownloadManager.getInstance().setOnlineMode(online);
		StickerDownloadManager.getInstance().getStickers(panel.typeId);				
	}
}
