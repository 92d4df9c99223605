package com.nordetix.gifmaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.util.log.LogUtils;

/**
 * Sets activity.resumeRefresh to true only for package names starting with "com.nordetix.". An
 * empty or other name sets it to false.
 */
class PackageAddedReceiver extends BroadcastReceiver {
    final MainPicActivity activity;

    PackageAddedReceiver(MainPicActivity mainPicActivity) {
        this.activity = mainPicActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the intent's data URI. Null data would
        // throw here.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        LogUtils.d("收到广播" + packageName);
        if (TextUtils.isEmpty(packageName) || !(packageName.startsWith("com.nordetix.") || packageName.startsWith("com.nordetix."))) {
            this.activity.resumeRefresh = false;
            return;
        }
        this.activity.resumeRefresh = true;
    }
}
