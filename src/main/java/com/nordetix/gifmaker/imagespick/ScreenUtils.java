/*
 * Returns the default display's width and height in pixels as a two-element array, using getSize
 * on API 13 and later and getWidth/getHeight before that.
 */
package com.nordetix.gifmaker.imagespick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    @SuppressLint("NewApi")
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = 0;
        int height = 0;
        // getSize reports the area available to the app, which can exclude system decorations such
        // as the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        } else {
            Display defaultDisplay = wm.getDefaultDisplay();
            width = defaultDisplay.getWidth();
            height = defaultDisplay.getHeight();
        }

        size[0] = width;
        size[1] = height;

        return size;
    }

}
