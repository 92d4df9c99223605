/*
 * Downloads one Dropbox thumbnail on a background thread. The constructor marks the shared
 * ThumbnailState as loading. run fetches a 256x256 PNG for the entry's path, decodes it into the
 * adapter's bitmap cache under that path and pings the adapter's refresh handler. The loading flag
 * is cleared in finally, whether or not the fetch succeeded.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * 异步下载缩略图线程
 */
class ThumbnailLoader extends Thread {
	// 缩略图对象
	private ThumbnailState state;
	
	final DropboxImageAdapter adapter;

	/**
	 * 构造方法
	 */
	public ThumbnailLoader(DropboxImageAdapter adapter, ThumbnailState state) {
		super();
		this.adapter = adapter;
		this.state = state;
		// Set in the constructor, so the flag is already true before the thread starts.
		state.setLoading(true);
	}

	@Override
	public void run() {
		super.run();
		
		com.dropbox.client2.DropboxAPI.DropboxInputStream thumbnail = null;
		try {
			// 开始下载缩略图
			thumbnail = adapter.dropboxApi.getThumbnailStream(state.getEntry().path,
					com.dropbox.client2.DropboxAPI.ThumbSize.ICON_256x256, com.dropbox.client2.DropboxAPI.ThumbFormat.PNG);

			Bitmap b = BitmapFactory.decodeStream(thumbnail);
			// 将缩略图保存到缓存中
			adapter.bitmapCache.put(state.getEntry().path, b);
			
			adapter.refreshHandler.sendEmptyMessage(0);
		} catch (com.dropbox.client2.exception.DropboxException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			state.setLoading(false);
			if(thumbnail != null){
				try {
					thumbnail.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

}
