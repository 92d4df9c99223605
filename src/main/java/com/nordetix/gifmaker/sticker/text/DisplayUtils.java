/*
 * Small static queries on the context and the device.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

/**
 * Screen width, free storage, and whether a package is installed.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Free bytes on external storage. */
    public static long getAvailableSpace() {
        // Reads the volume that holds external storage; getAvailableBytes counts the bytes open to
        // apps.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A NameNotFoundException is the only sign of a missing package; flags 0 asks for no
            // extra detail.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
