/*
 * Handles the free edit share view's ad items. Once all items load, the view is made visible and a
 * shown event is logged; each item click logs a click event. Each event carries the id of the item
 * at the given position, and its durations come from the activity's time fields.
 */
package com.nordetix.gifmaker.edit;

import android.util.Log;
import android.view.View;

import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.bean.AdItem;
import com.nordetix.apps.stats.AdEventLogger;
import com.nordetix.gifmaker.view.AllLoadListener;

class ShareHandlerCallback implements AllLoadListener {
   final FreeEditHandler handler;
   final AdInfo shareItem;

   ShareHandlerCallback(FreeEditHandler handler, AdInfo shareItem) {
      this.handler = handler;
      this.shareItem = shareItem;
   }

   @Override
   public void onAllLoadCompleted(int position) {
      // The share view stays hidden until all items report loaded.
      this.handler.activity.shareView.setVisibility(View.VISIBLE);
      Log.i("kato", "share_wallpaper显示成功");
      // shownTime is also the base for the click duration in onItemClicked.
      this.handler.activity.shownTime = System.currentTimeMillis();
      // The shown event is timed from startTime and from requestTime. position must be a valid
      // index into shareItem's items, or get throws.
      AdEventLogger.logEvent(this.handler.activity, 3, 4, 3, this.handler.activity.shownTime - this.handler.activity.startTime, this.handler.activity.shownTime - this.handler.activity.requestTime, "" + ((AdItem)this.shareItem.getItems().get(position)).getId(), "share_native");
   }

   @Override
   public void onItemClicked(int position) {
      this.handler.activity.clickedTime = System.currentTimeMillis();
      // A click is timed from shownTime and from requestTime. Example: request at 1000 ms, shown
      // at 3000 and click at 5000 give 2000 and 4000.
      AdEventLogger.logEvent(this.handler.activity, 3, 4, 4, this.handler.activity.clickedTime - this.handler.activity.shownTime, this.handler.activity.clickedTime - this.handler.activity.requestTime, "" + ((AdItem)this.shareItem.getItems().get(position)).getId(), "share_native");
   }
}
