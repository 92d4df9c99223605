/*
 * Keeps one shared DAO and builds a new one when none exists yet or the current one's database has
 * been closed.
 */
package com.nordetix.sticker.database;

import android.content.Context;

public class StickerDbManager {

    private static StickerCateDao instance;

    public static final synchronized StickerCateDao getInstance(Context context) {
        if (null == instance || !instance.isOpen()) {
            instance = new SQLiteStickerCateDao(context);
        }
        return instance;
    }


}
