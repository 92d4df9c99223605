/*
 * Runs UI work posted to the free edit screen's handler, chosen by msg.what. Code 0 ends a save:
 * it hides the loading view, shows the save toast and calls onSaveComplete. Code 1 sets the
 * overlay's visibility from arg1, code 2 clears the bottom tab check, and code 8 binds a share ad
 * payload. Any other code is ignored.
 */
package com.nordetix.gifmaker.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordetix.apps.bean.AdInfo;
import com.nordetix.gifmaker.R;

class FreeEditHandler extends Handler {
   final FreeEditActivity activity;

   FreeEditHandler(FreeEditActivity freeEditActivity) {
      this.activity = freeEditActivity;
   }

   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch(msg.what) {
      case 0:
         this.activity.loadingView.setVisibility(View.GONE);
         Toast.makeText(this.activity, String.format(this.activity.getResources().getString(R.string.save_success, new Object[]{"PipCollage"}), new Object[0]), Toast.LENGTH_SHORT).show();
         this.activity.onSaveComplete();
         break;
      case 1:
         // arg1 goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
         this.activity.overlayView.setVisibility(msg.arg1);
         break;
      case 2:
         this.activity.bottomTabGroup.clearCheck();
         break;
      case 8:
         AdInfo adInfo = (AdInfo)msg.obj;
         if(adInfo != null) {
            this.activity.shareView.bind(adInfo, null, "C_SharePreview");
            // The listener is registered after bind; ShareHandlerCallback reveals the share view
            // once all items have loaded.
            this.activity.shareView.setOnAllLoadCompletedListener(new ShareHandlerCallback(this, adInfo));
         }
         break;
      default:
         break;
      }

   }
}
