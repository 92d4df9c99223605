/*
 * Returns the current display width in pixels from the application resources, so the value changes
 * with orientation.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();

        metrics = context.getApplicationContext().getResources()
                .getDisplayMetrics();

        return metrics.widthPixels;
    }

}
