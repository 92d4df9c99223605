package com.nordetix.gifmaker.utils;

import android.content.Context;

import com.nordetix.gifmaker.sticker.text.AppInstallChecker;

/**
 * Package checks used by the plugin list and the push notices.
 */
public class ToastUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppInstallChecker.isInstalled(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return AppInstallChecker.isInstalled(context, packageName);
    }
}
