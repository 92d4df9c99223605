package com.nordetix.ad;

import android.content.Context;
import android.util.Log;

import com.nordetix.ad.callback.AdCallback;
import com.nordetix.ad.loader.WallpaperAdLoader;

/**
 * 广告结构
 */
public class AdContainer {
	private AdSession ad;

	private boolean released;
	private Context context;
	private AdContainer next, previous;

	/**
	 * Synchronized so that the released flag and the cascade below see a consistent state across
	 * threads.
	 */
	public synchronized void release() {
		if (!released) {
			released = true;
			if (ad != null) {
				ad.release();
				ad = null;
			}
		}

		// Release spreads along the chain in both directions; the isReleased checks keep a
		// neighbour that links back from recursing endlessly.
		if (next != null && !next.isReleased()) {
			next.release();
		}
		if (previous != null && !previous.isReleased()) {
			previous.release();
		}
		next = null;
		previous = null;
		context = null;
	}

	public synchronized boolean isReleased() {
		return released;
	}

    /**
     * 桌面预览界面广告
     */
    public static WallpaperAdLoader buildWallpaperAd(Context c, AdCallback
            callback){
        WallpaperAdLoader wallPaperAd = null;
        Log.e("break1", "buildWallpaperPreviewAd");
        Log.e("break1", "new WallPaperAd(context)");
        // The loader posts its fetch to the UI thread, so setListener below runs first; the task
        // reads the listener through the loader.
        wallPaperAd = new WallpaperAdLoader(c);
        wallPaperAd.setListener(callback);
        return wallPaperAd;
    }


}
