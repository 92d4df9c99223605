/*
 * Broadcast receiver for package removals that sets MainPicActivity's resumeRefresh flag. The flag
 * becomes true when the package name starts with "com.nordetix.", and false when the name is empty
 * or has any other prefix.
 */
package com.nordetix.gifmaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.util.log.LogUtils;

class PackageRemovedReceiver extends BroadcastReceiver {
    final MainPicActivity activity;

    PackageRemovedReceiver(MainPicActivity mainPicActivity) {
        this.activity = mainPicActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package data URI such as package:com.nordetix.x, the scheme-specific part is the
        // bare package name.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        LogUtils.d("收到广播" + packageName);
        if (TextUtils.isEmpty(packageName) || !(packageName.startsWith("com.nordetix.") || packageName.startsWith("com.nordetix."))) {
            this.activity.resumeRefresh = false;
            return;
        }
        this.activity.resumeRefresh = true;
    }
}
