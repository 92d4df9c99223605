package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import com.nordetix.net.http.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Loads thumbnails one at a time on a decode thread (DecodeHandler), keeps them in a memory cache
 * (BitmapLruCache) and shows each on its ImageView through ResultHandler while the view's tag still
 * names the same path. Its static helpers decode a file scaled to fit a size.
 */
public class BitmapUtils {

    static Context context;
    private static BitmapUtils instance;

    BitmapLruCache memoryCache;
    HandlerThread decodeThread;
    Handler decodeHandler;
    Handler resultHandler;
    /** Tasks handed to the decoder and not yet shown, in order. */
    Queue<ImageTask> taskQueue = new LinkedList<>();
    /** Tasks waiting for the decoder. */
    LinkedList<ImageTask> waitingTasks = new LinkedList<>();
    boolean decoderIdle = true;
    boolean isThumbnail;
    private boolean paused;

    private BitmapUtils(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new BitmapLruCache(this, maxBytes);
        decodeThread = new HandlerThread("BitmapUtils");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
        resultHandler = new ResultHandler(this);
    }

    public static synchronized BitmapUtils getInstance(Context ctx) {
        if (instance == null) {
            instance = new BitmapUtils(ctx);
        }
        return instance;
    }

    /** Shows the cached thumbnail of uri at once, or the placeholder until the decoder brings it. */
    public void loadBitmap(ImageView view, String uri, int placeholderRes, int width, int height, int rotation) {
        view.setTag(uri);
        Bitmap cached = memoryCache.get(width != 0 && height != 0 ? uri + width + height : uri);
        if (cached != null) {
            showBitmap(view, cached, false);
            return;
        }
        view.setImageResource(placeholderRes);
        ImageTask task = new ImageTask();
        task.path = uri;
        task.width = width;
        task.height = height;
        task.rotation = rotation;
        task.imageView = view;
        waitingTasks.add(task);
        loadNext();
    }

    /** Hands the newest waiting task to the decoder when it is idle and loading is not paused. */
    void loadNext() {
        if (paused || !decoderIdle || waitingTasks.isEmpty()) {
            return;
        }
        ImageTask task = waitingTasks.removeLast();
        decoderIdle = false;
        taskQueue.add(task);
        decodeHandler.sendMessage(decodeHandler.obtainMessage(1, task));
    }

    void showBitmap(ImageView view, Bitmap bitmap, boolean thumbnail) {
        view.setImageBitmap(bitmap);
    }

    /** Stops handing tasks to the decoder, as while a list flings. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        loadNext();
    }

    public void clearCache() {
        memoryCache.evictAll();
        waitingTasks.clear();
    }

    /** Options that sample a file down to about width x height. */
    public static BitmapFactory.Options getFileDecodeOptions(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return options;
    }

    /** Options that sample a stream down to about width wide; the stream is read from its start again. */
    public static BitmapFactory.Options getStreamDecodeOptions(InputStream in, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            if (in.markSupported()) {
                in.mark(Integer.MAX_VALUE);
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                in.reset();
                options.inSampleSize = sampleSize(options.outWidth, options.outWidth, width, width);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.inJustDecodeBounds = false;
        return options;
    }

    private static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** Decodes a file sampled to about width x height, turned upright by its EXIF orientation; null on failure. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        return path == null ? null : ImageDecoder.decodeBitmap(path, width, height, ImageDecoder.readDegree(path));
    }
}
