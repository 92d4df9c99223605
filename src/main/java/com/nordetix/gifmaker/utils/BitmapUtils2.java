/*
 * Static helpers for bitmaps. They rotate and optionally mirror a bitmap, build a center-crop
 * matrix for a view size, recycle a bitmap, save one as PNG, and detach and release an ImageView's
 * drawable. The methods share no state and can be called in any order.
 */
package com.nordetix.gifmaker.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Use for Bitmap processing
 */
public class BitmapUtils2 {


    /**
     * Rotate bitmap, optionally mirrored horizontally
     */
    public static Bitmap rotateBitmap(Bitmap src, int angle, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (mirror) {
            // The mirror is posted after the rotation, so the rotated image is flipped
            // horizontally about a pivot at half the source width and height (integer division).
            matrix.postScale(-1f, 1f, (src.getWidth() / 2), (src.getHeight() / 2));
        }
        // The filter flag smooths the resampling that the rotation causes; the source bitmap is
        // left as it is and a new bitmap is returned.
        Bitmap resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return resultBitmap;
    }

    public static void setCenterCropMatrix(Matrix matrix, Bitmap bitmap, int viewWidth, int viewHeight) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scale;
        float dx = 0;
        float dy = 0;

        // This compares aspect ratios by cross-multiplying instead of dividing. A 200x100 bitmap
        // in a 100x100 view gives 20000 > 10000, so it takes this branch: scale = 100/100 = 1 and
        // dx = (100 - 200) * 0.5 = -50, which moves it left by 50 and crops both sides equally.
        if (width * viewHeight > viewWidth * height) {
            scale = (float) viewHeight / (float) height;
            dx = (viewWidth - width * scale) * 0.5f;

        } else {
            scale = (float) viewWidth / (float) width;
            dy = (viewHeight - height * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // The offset is rounded to whole pixels after the scale is set, so the translation is not
        // itself scaled.
        matrix.postTranslate(Math.round(dx), Math.round(dy));
    }

    /**
     * Recycle bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Save bitmap to file as PNG
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);

            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is only logged, so no file is written and the caller is
            // not told.
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, including when opening it failed and out is
            // still null.
            StreamUtils.close(out);
        }
    }

    public static void clearImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // The drawable is detached from the view first; only a GifDrawable then gets the recycle()
            // call.
            imageView.setImageBitmap(null);
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).recycle();
            }
        }
    }

}
