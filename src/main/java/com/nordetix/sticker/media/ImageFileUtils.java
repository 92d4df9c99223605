/*
 * Saves bitmaps as JPEG files under external storage and announces them to the media scanner, and
 * decodes image files at a reduced power-of-two sample size to fit a requested size. saveBitmap
 * writes the file and then calls scanMediaFile so the new file is picked up. decodeSampledBitmap
 * reads the image bounds before it decodes the pixels.
 */
package com.nordetix.sticker.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.nordetix.net.http.ImageDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {
    private static final String[] IMAGE_EXTENSIONS = {
            "jpg", "png", "gif", "bmp", "jpeg", "jfif", "tif", "tiff", "ico" };

    /**
     * 将Bitmap保存到文件
     * 
     * @return 返回这个Bitmap的Uri，失败时返回null
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String dirName) {
        File parent = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // The file name is the current time in milliseconds with a .jpg suffix.
        File file = new File(parent, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            ImageDecoder.addToGallery(context, file);
            scanMediaFile(context, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while opening or writing returns null, and the finally block still
            // closes the stream.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * To refresh the gallery for changes
     */
    public static void scanMediaFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in either dimension keeps inSampleSize 1 and decodes
        // at full size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static float[] matrixValues = new float[9];

}
