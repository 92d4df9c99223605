/*
 * A process-wide image loader that shows a placeholder at once, then resolves each image on a pool
 * thread and hands the result to ImageHandler for display. It shares a memory cache, a cache
 * directory and a hashed file-name generator with ImageTask. getInstance creates and initializes
 * it, release stops it and drops the pool, and a later getInstance call initializes it again.
 */
package com.nordetix.sticker.loader;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    private static ImageLoader instance;

    /**
     * Capacity is in BitmapCache size units, four per pixel: 2,097,152 fits two 512 by 512
     * bitmaps.
     */
    BitmapCache memoryCache = new BitmapCache(2 * 1024 * 1024);
    File cacheDir;
    com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator diskCache;

    private ThreadPoolExecutor executor;
    Handler handler;

    private boolean stopped = true;
    private boolean initialized = false;

    private ImageLoader(Context context) {
        super();
        handler = new ImageHandler(this);
        setCacheDir(context.getCacheDir());
    }

    private synchronized void initialize() {
        if (!initialized) {
            diskCache = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
            // Five fixed threads over a last-in-first-out queue, so the most recently requested
            // images are started first.
            executor = new ThreadPoolExecutor(
                    5,
                    5,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque<Runnable>()
            );
            stopped = false;
            initialized = true;
        }
    }

    public static final synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        if (!instance.initialized) {
            instance.initialize();
        }
        return instance;
    }

    public synchronized void release() {
        stopped = true;
        initialized = false;
        memoryCache.evictAll();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Does nothing while released; otherwise the placeholder is set immediately and the task tags
     * the view with the URL.
     */
    public synchronized void displayImage(final String url, final ImageView imageView, final int placeholderId) {
        if (isActive()) {
            showPlaceholder(imageView, placeholderId);
            executor.execute(new ImageTask(this, url, imageView, placeholderId));
        }
    }

    private void showPlaceholder(final ImageView imageView, final int placeholderId) {
        imageView.setImageResource(placeholderId);
    }

    private boolean isActive() {
        return !stopped && initialized;
    }

    public void setCacheDir(File dir) {
        this.cacheDir = dir;
        ensureDirectory(cacheDir);
    }

    private void ensureDirectory(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
    }


    /**
     * Same file path that ImageTask uses for its disk cache.
     */
    public String getCachePath(String url) {
        File file = new File(cacheDir, diskCache.generate(url));
        return file.getPath();
    }
}
