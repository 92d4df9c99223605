/*
 * Handler that applies messages to an EditActivity on the thread whose Looper it was created on.
 * Each message's what code picks an action. 2 clears the tool radio group. 0 hides the saving
 * views, shows a toast and opens the share preview. 1 sets the bottom layout's visibility from
 * arg1. 8 binds an AdInfo from obj to the ad view and registers a ShareViewCallback.
 */
package com.nordetix.gifmaker.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordetix.apps.bean.AdInfo;
import com.nordetix.gifmaker.R;

class ShareHost extends Handler {

    final EditActivity activity;

    ShareHost(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                int progress = msg.arg1;

                break;
            case 2:
                activity.toolRadioGroup.clearCheck();
                break;
            case 0:
                activity.savingView.setVisibility(View.GONE);
                activity.savingMaskView.setVisibility(View.GONE);
                Toast.makeText(
                        activity,
                        String.format(activity.getResources().getString(R.string.share_successful, "PipCollage")),
                        Toast.LENGTH_SHORT).show();
                activity.showSharePreview();
                break;
            case 1:
                // arg1 is passed straight to setVisibility, so it must hold View.VISIBLE,
                // INVISIBLE or GONE.
                int visibility = msg.arg1;
                activity.bottomLayout.setVisibility(visibility);
                break;
            case 8:
                final AdInfo jigsawAdInfo = (AdInfo) msg.obj;
                // A message 8 with a null obj changes nothing.
                if (jigsawAdInfo != null) {
                    activity.adView.bind(jigsawAdInfo, null, "C_SharePreview");
                    activity.adView.setOnAllLoadCompletedListener(new ShareViewCallback(this, jigsawAdInfo));
                }
                break;
        }
    }
}
