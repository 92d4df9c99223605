/*
 * Shows the edit screen's interstitial when asked, but only if it has finished loading; otherwise
 * the request does nothing.
 */
package com.nordetix.gifmaker.edit;

import com.nordetix.gifmaker.utils.AdShowCallback;

class InterstitialShowListener implements AdShowCallback {
   final EditActivity activity;

   InterstitialShowListener(EditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onShowAd() {
      if(this.activity.interstitialAd.isAdLoaded()) {
         this.activity.interstitialAd.show();
      }

   }
}
