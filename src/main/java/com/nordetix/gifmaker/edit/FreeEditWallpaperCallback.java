/*
 * Receives the result of the share native ad load and, on success, passes the ad to
 * FreeEditActivity's handler as a message with what 8, then logs the load time.
 */
package com.nordetix.gifmaker.edit;

import android.os.Message;
import android.util.Log;

import com.nordetix.ad.callback.AdCallback;

class FreeEditWallpaperCallback implements AdCallback {
    final FreeEditActivity activity;

    FreeEditWallpaperCallback(FreeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(com.nordetix.apps.bean.AdInfo adInfo) {
        Log.i("nemo", "share_wallpaper加载成功");
        // A null adInfo sends no message, but the load is still timed and logged with an empty id.
        if (adInfo != null) {
            Message msg = new Message();
            msg.obj = adInfo;
            msg.what = 8;
            this.activity.handler.sendMessage(msg);
        }
        this.activity.nativeAdLoadedTime = System.currentTimeMillis();
        // The duration is nativeAdLoadedTime minus nativeAdRequestTime; the request time is not
        // set here.
        com.nordetix.apps.stats.AdEventLogger.logEvent(this.activity, 3, 4, 2, this.activity.nativeAdLoadedTime - this.activity.nativeAdRequestTime, 0, "" + (adInfo != null ? adInfo.getId() : ""), "share_native");
    }

    @Override
    public void onFailed() {
        // Failure is only logged: no timestamp is stored and no AdEventLogger event is sent.
        Log.i("nemo", "share_wallpaper加载失败");
    }
}
