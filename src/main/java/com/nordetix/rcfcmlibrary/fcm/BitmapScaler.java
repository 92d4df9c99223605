/*
 * Shrinks a bitmap so its longer side fits the target size while keeping the aspect ratio; null
 * input gives null, and a bitmap already within the size is returned as is.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.graphics.Bitmap;

public class BitmapScaler {

    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int dimen) {
        if (bitmapToScale == null) {
            return null;
        }
        //get the original width and height
        int destWidth = bitmapToScale.getWidth();
        int destHeight = bitmapToScale.getHeight();
        float xScale = (float) dimen / destWidth;
        float yScale = (float) dimen / destHeight;
        float scale = 1;
        if (xScale < 1 || yScale < 1) {
            if (destWidth < destHeight) {
                scale = yScale;
            } else {
                scale = xScale;
            }
            // Example: 200x100 with dimen 144 gives xScale 0.72, so the result is 144x72.
            destWidth = (int) Math.ceil(destWidth * scale);
            destHeight = (int) Math.ceil(destHeight * scale);
            bitmapToScale = Bitmap.createScaledBitmap(bitmapToScale, destWidth, destHeight, true);
        }
        return bitmapToScale;
    }

}
