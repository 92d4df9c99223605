/*
 * Mirrors a download service's progress and result broadcasts into the plugin preview activity's
 * fields and progress bar. Each extra key ends with the plugin id, so broadcasts for other plugins
 * read back as defaults and change nothing. A progress update sets downloadStarted. A result of 1
 * shows the content and sets unlocked, while -1 offers a retry and clears downloadStarted.
 */
package com.nordetix.sticker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.logger.util.LogUtil;
import com.nordetix.gifmaker.R;

class DownloadProgressReceiver extends BroadcastReceiver {
    final CommonPluginPreviewActivity activity;

    DownloadProgressReceiver(CommonPluginPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("intentservice.ACTION_DOWNLOAD_PROGRESS")) {
            // A missing key yields -1.0, which fails the > 0 test below, so only this plugin's
            // updates move the bar.
            activity.downloadProgress = intent.getFloatExtra(
                    "intentservice.EXTRA_DOWNLOAD_PROGRESS"
                            + activity.plugin.getId(), -1.0f);
            // A fraction of 0.5 is shown as "50%": it is multiplied by 100 and truncated by the
            // int cast.
            if (activity.downloadProgress > 0) {
                activity.downloadStarted = true;
                activity.downloadProgressBar.updateProgress(activity.downloadProgress,
                        (int) (activity.downloadProgress * 100) + "%");
            }
        }

        if (intent.getAction().equals("intentservice.ACTION_DOWNLOAD_RESULT")) {

            // The default of 0 matches neither branch, so a result meant for another plugin is
            // ignored.
            int result = intent.getIntExtra("intentservice.EXTRA_DOWNLOAD_RESULT"
                    + activity.plugin.getId(), 0);
            LogUtil.log("下载完成了===" + result, new Object[0]);
            if (result == 1) {
                activity.downloadProgressBar.updateProgress(1.0f, "success");
                activity.progressContainer.setVisibility(View.VISIBLE);
                activity.downloadProgressBar.setVisibility(View.GONE);
                activity.unlocked = true;
            } else if (result == -1) {
                activity.downloadProgressBar.setContext(activity.getString(R.string.retry));
                activity.downloadStarted = false;
            }
        }
    }
}
