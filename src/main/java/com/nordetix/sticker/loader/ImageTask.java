/*
 * Resolves one image URL on a loader pool thread, trying the memory cache, then the disk cache
 * file, then the network, and saves a network image to disk. Whatever it ends with, including
 * null, is wrapped in an ImageResult and sent to the loader's handler, so the view is updated on
 * that handler's thread.
 */
package com.nordetix.sticker.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

class ImageTask implements java.lang.Runnable {

    final ImageLoader loader;
    private String url;
    private ImageView view;
    private int placeholderId;

    public ImageTask(ImageLoader loader, String url, ImageView view, int placeholderId) {
        super();
        this.loader = loader;
        this.url = url;
        this.view = view;
        this.placeholderId = placeholderId;
        // Runs on the calling thread before the task is queued, so the view's tag already names
        // this URL when any earlier result for the view arrives.
        this.view.setTag(url);
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // An empty or null URL skips every lookup and yields a null bitmap, which shows the
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            WeakReference<Bitmap> reference = loader.memoryCache.get(url);
            if (reference != null) {
                bitmap = reference.get();
            }
            if (isBitmapInvalid(bitmap)) {
                Log.e("stickerImageLoader", "load from disc cache "+url);
                bitmap = loadFromDisk();
            }
            if (isBitmapInvalid(bitmap)) {
                Log.e("stickerImageLoader", "load from internet"+url);
                bitmap = downloadBitmap();
                // decodeStream returns null for data it cannot decode, and in that case nothing is
                // written to disk.
                if (bitmap != null) {
                    saveToDisk(bitmap);
                }
            }
        }
        ImageResult result = new ImageResult(url, bitmap, view, placeholderId);
        // 50000: image loaded message
        Message msg = loader.handler.obtainMessage(50000, result);
        loader.handler.sendMessage(msg);
    }

    private boolean isBitmapInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    private Bitmap loadFromDisk() {
        Bitmap bitmap = null;
        // The file name comes from the loader's name generator, the same path getCachePath
        // returns.
        File file = new File(loader.cacheDir, loader.diskCache.generate(url));
        if (file.exists() && file.isFile()) {
            try {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return bitmap;
    }


    private void saveToDisk(Bitmap bitmap) {
        File file = new File(loader.cacheDir, loader.diskCache.generate(url));
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
