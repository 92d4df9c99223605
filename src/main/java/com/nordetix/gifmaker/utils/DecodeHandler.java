/*
 * Runs on the decode thread's looper and handles two message kinds from BitmapUtils. For what 1 it
 * decodes the ImageTask's path from a file, an asset or a plain path. It optionally center-crops
 * the bitmap to the task size, rotates it, stores it in the owner's memoryCache and posts the
 * bitmap (possibly null) to resultHandler as what 2. Through the owner's isThumbnail flag it tells
 * ResultHandler that a crop happened. For what 3 it quits this looper and the owner's
 * decodeThread.
 */
package com.nordetix.gifmaker.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

class DecodeHandler extends Handler {

    final BitmapUtils owner;

    public DecodeHandler(BitmapUtils owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                Bitmap bitmap = null;
                if (msg.obj != null && msg.obj instanceof ImageTask) {
                    ImageTask task = (ImageTask) msg.obj;
                    String path = task.path;
                    if (path == null) {
                        // A null path leaves the switch before the result step, so no what-2
                        // message is posted for this task.
                        break;
                    }

                    if (path.startsWith("file:///")) {
                        String file = path.substring("file:///".length());

                        bitmap = BitmapFactory.decodeFile(file,
                                BitmapUtils.getFileDecodeOptions(file, 350, 350));
                        if (task.width != 0 && task.height != 0) {
                            // With OPTIONS_RECYCLE_INPUT the full decoded bitmap is recycled once
                            // the center-cropped thumbnail of task.width by task.height is made.
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, task.width,
                                    task.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            // This flag lives on the owner and is read and cleared by
                            // ResultHandler when it shows the bitmap.
                            owner.isThumbnail = true;
                        }
                    } else if (path.startsWith("asset:///")) {
                        AssetManager mAM = BitmapUtils.context.getAssets();
                        try {
                            String assetFileName = path.substring("asset:///".length());
                            try (InputStream inputStream = mAM.open(assetFileName)) {
                                // The options are computed from the same open stream that
                                // decodeStream then reads, and try-with-resources closes the
                                // stream after both.
                                BitmapFactory.Options options = BitmapUtils.getStreamDecodeOptions(inputStream, task.width);
                                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // When an asset cannot be opened, bitmap is null and a null result is
                            // still posted below.
                            bitmap = null;
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(path,
                                BitmapUtils.getFileDecodeOptions(path, 350, 350));
                        if (task.width != 0 && task.height != 0) {
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, task.width,
                                    task.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            owner.isThumbnail = true;
                        }
                    }
                    if (bitmap != null) {
                        // The rotation comes after any thumbnail crop, so the crop uses the task's
                        // unrotated width and height.
                        if (task.rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(task.rotation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }

                        if (task.width != 0 && task.height != 0) {
                            // The cache key appends width and height to the path, so "/a.png" at
                            // 100x80 is stored as "/a.png10080". An entry that is already cached
                            // is kept rather than replaced.
                            if (owner.memoryCache.get(path + task.width + task.height) == null) {
                                owner.memoryCache.put(path + task.width + task.height, bitmap);
                            }
                        } else {
                            if (owner.memoryCache.get(path) == null) {
                                owner.memoryCache.put(path, bitmap);
                            }
                        }
                    }
                }
                // The result is posted even when decoding produced null, so ResultHandler still
                // takes this task off its queue and moves on.
                if (owner.resultHandler != null) {
                    final Message message = owner.resultHandler.obtainMessage(2, bitmap);

                    owner.resultHandler.sendMessage(message);
                }
                break;

            case 3:
                // Quitting discards any messages still queued on this looper, so tasks posted
                // after what 3 are not decoded.
                Looper.myLooper().quit();

                if (owner.decodeThread != null) {
                    owner.decodeThread.quit();
                }

                break;
        }
    }
}
