/*
 * Queries the media store for image paths, newest modified first, and groups them by parent
 * folder. It returns null when the query gives no cursor.
 */
package com.nordetix.net.http;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nordetix.apps.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's images from the media store, grouped by folder: newest first, each folder where its
 * newest image falls. Null when the media store can't be read.
 */
public class ImageScanner {

    public static Map<File, List<ImageItem>> loadImageDirs(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return null;
        }
        // A LinkedHashMap keeps insertion order, so each folder sits where its newest image first
        // appeared in the sorted cursor.
        Map<File, List<ImageItem>> dirs = new LinkedHashMap<File, List<ImageItem>>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is gone or is not a regular file are dropped, so an empty folder
                // never gets a key.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                File dir = new File(path).getParentFile();
                List<ImageItem> images = dirs.get(dir);
                if (images == null) {
                    images = new ArrayList<ImageItem>();
                    dirs.put(dir, images);
                }
                images.add(new ImageItem(path));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return dirs;
    }
}
