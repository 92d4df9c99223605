package com.nordetix.gifmaker.imagespick;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

@SuppressLint("NewApi")
public class BitmapTransformUtils {

    /**
     * Scales src so its shorter side reaches the matching target dimension, then centre-crops to
     * dstWidth x dstHeight. A null src returns null.
     */
    public static Bitmap scaleAndCrop(Bitmap src, int dstWidth, int dstHeight, int dstStrategy, float rotation) {
        if (src == null) {
            return null;
        }
        // Example: a 400x600 source with dstWidth 800 gives readScale 2.0.
        float readScale;
        if (src.getWidth() < src.getHeight()) {
            readScale = (float) dstWidth / (float) src.getWidth();
        } else {
            readScale = (float) dstHeight / (float) src.getHeight();
        }
        Matrix m = new Matrix();
        m.setScale(readScale, readScale);

        // Bit 1 allows scaling up
        return cropBitmap(m, src, dstWidth, dstHeight, dstStrategy | 1);
    }

    // Option bits: 1 = scale up, 2 = recycle the input bitmap
    private static Bitmap cropBitmap(Matrix m, Bitmap source, int width, int height, int options) {
        // Option bit 1 allows scaling up and bit 2 recycles the input bitmap.
        final boolean scaleUp = (options & 1) != 0;
        final boolean recycle = (options & 2) != 0;

        int deltaX = source.getWidth() - width;
        int deltaY = source.getHeight() - height;
        // This branch runs only when scaling up is off and the source is smaller than the target
        // in at least one dimension.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            // In this case the bitmap is smaller, at least in one dimension,
            // than the target.  Transform it by placing as much of the image
            // as possible into the target and leaving the top/bottom or
            // left/right (or both) empty.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(result);

            // A negative delta means that dimension is smaller than the target, so it is clamped
            // to 0 and read from the edge.
            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);
            Rect src = new Rect(
                    deltaXHalf, deltaYHalf, deltaXHalf + Math.min(width, source.getWidth()), deltaYHalf + Math.min(height, source.getHeight()));
            // This centres the copied area. For example, a width of 100 and a source width of 60
            // give dstX 20.
            int dstX = (width - src.width()) / 2;
            int dstY = (height - src.height()) / 2;
            Rect dst = new Rect(dstX, dstY, width - dstX, height - dstY);
            c.drawBitmap(source, src, dst, null);
            if (recycle) {
                source.recycle();
            }
            // Detaches the canvas so it keeps no reference to result.
            c.setBitmap(null);
            return result;
        } else {
            float bmpRatio = source.getWidth() / (float) source.getHeight();
            float toRatio = width / (float) height;

            float scale = 0;

            // If the source is wider than the target, fit its height and crop the excess width.
            // For example, 800x400 into 200x200 gives a scale of 0.5, so the image becomes 400x200
            // and is cropped from x=100.
            if (bmpRatio > toRatio) {
                scale = height / (float) source.getHeight();
                // Scales from 0.9 to 1 are skipped, so the source is used unscaled and only
                // cropped.
                if (scale < .9F || scale > 1F) {
                    m.setScale(scale, scale);
                } else {
                    m = null;
                }
            } else {
                scale = width / (float) source.getWidth();
                if (scale < .9F || scale > 1F) {
                    m.setScale(scale, scale);
                } else {
                    m = null;
                }
            }

            Bitmap scaled;
            if (m != null) {
                scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                // createBitmap can return the source object itself, so recycle only when a new
                // bitmap was made.
                if (recycle && (scaled != source)) {
                    source.recycle();
                }
            } else {
                scaled = source;
            }

            // These are centre-crop offsets. They are clamped so an undersized side starts at 0.
            deltaX = Math.max(0, scaled.getWidth() - width);
            deltaY = Math.max(0, scaled.getHeight() - height);
            Bitmap result = Bitmap.createBitmap(scaled, deltaX / 2, deltaY / 2, width, height);

            // Recycle scaled when it is an intermediate copy, or when it is the source and the caller
            // asked for recycling.
            if (result != scaled && (recycle || scaled != source)) {
                scaled.recycle();
            }

            return result;
        }
    }

    /**
     * A rotation of 0 returns src unchanged. Option bit 2 recycles src once a rotated copy exists.
     */
    public static Bitmap rotateBitmap(Bitmap src, float rotation, int options) {
        Bitmap result = src;
        if (rotation != 0.0) {
            final boolean recycle = (options & 2) != 0;
            // Rotate the bitmap
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

            // Recycle the source bitmap if requested.
            if (recycle && src != result) {
                src.recycle();
            }
        }

        return result;
    }

}
