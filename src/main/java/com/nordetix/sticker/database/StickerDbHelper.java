/*
 * Opens sticker.db at schema version 1 and, when the file is first created, builds the
 * sticker_cate table for sticker records and the sticker_recently table for recently used paths;
 * onUpgrade does nothing.
 */
package com.nordetix.sticker.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StickerDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "sticker.db";

    public StickerDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCateTable(db);
        createRecentTable(db);
    }

    private void createRecentTable(SQLiteDatabase db) {
        String createSql = String.format("CREATE TABLE %s (_id INTEGER PRIMARY KEY AUTOINCREMENT,%s VARCHAR)",
                "sticker_recently", "sticker_path");
        db.execSQL(createSql);
    }

    private void createCateTable(SQLiteDatabase db) {
        // Each table has its own AUTOINCREMENT _id; the id column here is a separate, non-unique
        // value taken from the sticker, and download_time defaults to 0 when an insert leaves it
        // out.
        String createCateSql = String.format("CREATE TABLE %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER," +
                        "%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s INTEGER,%s INTEGER,%s VARCHAR," +
                        "%s LONG DEFAULT 0,%s INTEGER)", "sticker_cate",
                "id", "name", "download_url",
                "preview_url", "local_dir",
                "md5", "size", "is_looked",
                "price", "download_time", "type");
        db.execSQL(createCateSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
