/*
 * Receives the share ad payload for the edit screen. A non-null AdInfo is sent to uiHandler as
 * message 8, so binding happens on the UI thread. loadedTime is stamped and a load event with the
 * ad id is logged. A failure only writes a log line.
 */
package com.nordetix.gifmaker.edit;

import android.os.Message;
import android.util.Log;

import com.nordetix.ad.callback.AdCallback;
import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.stats.AdEventLogger;

class ShareWallpaperLoadListener implements AdCallback {
   final EditActivity activity;

   ShareWallpaperLoadListener(EditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdLoaded(AdInfo adInfo) {
      Log.i("kato", "share_wallpaper加载成功");
      if(adInfo != null) {
         Message msg = new Message();
         msg.obj = adInfo;
         msg.what = 8;
         this.activity.uiHandler.sendMessage(msg);
      }

      // loadedTime is stamped even for a null payload, but the event is logged only for a real
      // one. The event's duration is measured from requestTime.
      this.activity.loadedTime = System.currentTimeMillis();
      if(adInfo != null) {
         AdEventLogger.logEvent(this.activity, 3, 4, 2, this.activity.loadedTime - this.activity.requestTime, 0L, "" + adInfo.getId(), "share_native");
      }
   }

   @Override
   public void onFailed() {
      Log.i("kato", "share_wallpaper加载失败");
   }
}
