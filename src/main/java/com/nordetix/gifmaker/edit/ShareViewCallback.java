/*
 * Handles the ad items shown in the host activity's share container. The container is made visible
 * only after all items load, and that moment is logged as a shown event; each item click logs a
 * click event. Each event carries the id of the item at the given position.
 */
package com.nordetix.gifmaker.edit;

import android.util.Log;
import android.view.View;

import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.bean.AdItem;
import com.nordetix.apps.stats.AdEventLogger;
import com.nordetix.gifmaker.view.AllLoadListener;

class ShareViewCallback implements AllLoadListener {
   final ShareHost host;
   final AdInfo shareItem;

   ShareViewCallback(ShareHost host, AdInfo shareItem) {
      this.host = host;
      this.shareItem = shareItem;
   }

   @Override
   public void onAllLoadCompleted(int position) {
      // The container appears only after every item has loaded.
      this.host.activity.shareContainer.setVisibility(View.VISIBLE);
      Log.i("kato", "share_wallpaper显示成功");
      this.host.activity.shownTime = System.currentTimeMillis();
      // Unlike ShareHandlerCallback, the shown event's first duration is measured from the
      // activity's loadedTime rather than startTime.
      AdEventLogger.logEvent(this.host.activity, 3, 4, 3, this.host.activity.shownTime - this.host.activity.loadedTime, this.host.activity.shownTime - this.host.activity.requestTime, "" + ((AdItem)this.shareItem.getItems().get(position)).getId(), "share_native");
   }

   @Override
   public void onItemClicked(int position) {
      this.host.activity.clickedTime = System.currentTimeMillis();
      // A click is timed from shownTime and from requestTime, so it relies on onAllLoadCompleted
      // having stamped shownTime. position must be a valid index into shareItem's items.
      AdEventLogger.logEvent(this.host.activity, 3, 4, 4, this.host.activity.clickedTime - this.host.activity.shownTime, this.host.activity.clickedTime - this.host.activity.requestTime, "" + ((AdItem)this.shareItem.getItems().get(position)).getId(), "share_native");
   }
}
