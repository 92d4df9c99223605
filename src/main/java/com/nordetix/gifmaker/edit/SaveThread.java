/*
 * Runs the free edit screen's saveImage with true on its own thread after logging the click, so
 * the save work stays off the UI thread.
 */
package com.nordetix.gifmaker.edit;

import android.util.Log;

class SaveThread extends Thread {
   final FreeEditActivity activity;

   SaveThread(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void run() {
      Log.e("FreeEditActivity", "....click save");
      FreeEditActivity.saveImage(this.activity, true);
   }
}
