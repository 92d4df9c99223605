/*
 * Reports whether a sticker item's path names an existing directory that holds at least one entry.
 */
package com.nordetix.sticker.media;

import android.text.TextUtils;

import com.nordetix.sticker.model.StickerItem;

import java.io.File;

public class NonEmptyDirChecker {

    public static boolean hasFiles(StickerItem stickerItem) {
            boolean isEmpty = false;
                String itemPath = stickerItem.getPath();
                // An empty path or the literal text "null" counts as absent, and false is returned
                // without touching the file system.
                boolean exists = !TextUtils.isEmpty(itemPath) && !"null".equals(itemPath);
                if (exists) {
                    File itemDir = new File(itemPath);
                    String[] fileNames = itemDir.list();
                    if (itemDir.exists() && itemDir.isDirectory() && fileNames != null && fileNames.length > 0) {
                        isEmpty = true;
                    }
                }
            return isEmpty;
    }
}
