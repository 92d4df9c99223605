/*
 * Keeps sticker records in the sticker_cate table and recently used sticker paths in
 * sticker_recently, both in the database StickerDbHelper opens. Public methods are synchronized on
 * the DAO and do nothing, or return an empty list or 0, once the database is closed.
 * toContentValues and toSticker use the same column-to-property pairs, so an item reads back with
 * the values it was stored with. Download state lives in local_dir and download_time:
 * updateDownloadInfo sets them, clearDownloadInfo resets them, and queryDownloaded filters on
 * them.
 */
package com.nordetix.sticker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordetix.sticker.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

public class SQLiteStickerCateDao implements StickerCateDao {

    /**
     * Opened once by the constructor; isOpen reports its state, which StickerDbManager checks
     * before reusing this DAO.
     */
    private SQLiteDatabase database;

    protected SQLiteStickerCateDao(Context context) {
        StickerDbHelper dbHelper = new StickerDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    @Override
    public synchronized boolean isOpen() {
        return database.isOpen();
    }

    /**
     * There is no check for an existing id, so the same sticker inserted twice gives two rows.
     */
    public synchronized void insert(StickerItem stickerItem) {
        if (isOpen()) {
            ContentValues values = toContentValues(stickerItem);
            database.insert("sticker_cate", null, values);
        }
    }

    /**
     * Each column here pairs with one StickerItem property that toSticker reads back, so a change
     * must be made in both places; the downloaded flag is stored as 1 or 0.
     */
    private ContentValues toContentValues(StickerItem sticker) {
        ContentValues values = new ContentValues();
        values.put("download_url", sticker.getCategoryName());
        values.put("id", sticker.getStickerId());
        values.put("is_looked", toInt(sticker.isDownloaded()));
        values.put("local_dir", sticker.getPath());
        values.put("md5", sticker.getDescription());
        values.put("name", sticker.getName());
        values.put("preview_url", sticker.getThumbnailUrl());
        values.put("price", sticker.getTitle());
        values.put("size", sticker.getTimestamp());
        values.put("download_time", sticker.getFileSize());
        values.put("type", sticker.getVersion());
        return values;
    }

    /**
     * Reads the current row by column name, so it suits SELECT * whatever the column order;
     * callers position the cursor with moveToNext first.
     */
    private StickerItem toSticker(Cursor cursor) {
        String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        int isLooked = cursor.getInt(cursor.getColumnIndex("is_looked"));
        String localDir = cursor.getString(cursor.getColumnIndex("local_dir"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String previewUrl = cursor.getString(cursor.getColumnIndex("preview_url"));
        String price = cursor.getString(cursor.getColumnIndex("price"));
        long size = cursor.getLong(cursor.getColumnIndex("size"));
        long downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));


        boolean downloaded = toBoolean(isLooked);
        StickerItem sticker = new StickerItem();
        sticker.setCategoryName(downloadUrl);
        sticker.setStickerId(id);
        sticker.setDownloaded(downloaded);
        sticker.setDescription(md5);
        sticker.setName(name);
        sticker.setThumbnailUrl(previewUrl);
        sticker.setTitle(price);
        // size is stored as INTEGER and read with getLong for the timestamp.
        sticker.setTimestamp((long) size);
        sticker.setPath(localDir);
        sticker.setFileSize(downloadTime);
        sticker.setVersion(type);
        return sticker;
    }

    /**
     * Only 1 becomes true; any other stored value, such as 2, becomes false.
     */
    private boolean toBoolean(int i) {
        return i == 1 ? true : false;
    }

    private int toInt(boolean downloaded) {
        return downloaded ? 1 : 0;
    }

    /**
     * Sets is_looked to 1 in one UPDATE; markLooked(3, 7, 9) runs the statement with WHERE id IN
     * (3,7,9), and every row holding one of those ids changes.
     */
    @Override
    public synchronized void markLooked(int... stickerIds) {
        if (isOpen()) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < stickerIds.length; i++) {
                ids.append(stickerIds[i]);
                if (i != stickerIds.length - 1) {
                    ids.append(",");
                }
            }
            String updateSql = String.format("UPDATE %s SET %s=%s WHERE %s IN (%s)",
                            "sticker_cate",
                            "is_looked",
                            1, "id", ids.toString());
            database.execSQL(updateSql);
        }
    }

    /**
     * Returns each row of the given type through toSticker; the cursor stays null if rawQuery
     * throws, hence the null check before closing.
     */
    @Override
    public synchronized List<StickerItem> queryByType(int type) {
        List<StickerItem> result = new ArrayList<StickerItem>();
        if (isOpen()) {
            Cursor cursor = null;
            String querySql = String.format("SELECT * FROM %s WHERE %s=" + type, "sticker_cate", "type");
            try {
                cursor = database.rawQuery(querySql, null);
                while (cursor.moveToNext()) {
                    result.add(toSticker(cursor));
                }
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * One transaction writes the whole batch; insert re-enters this object's lock and checks
     * isOpen again for each item.
     */
    @Override
    public synchronized void insertAll(List<StickerItem> items) {
        if (isOpen()) {
            database.beginTransaction();
            for (StickerItem stickerItem : items) {
                insert(stickerItem);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Removes every sticker row of the given type; sticker_recently is untouched.
     */
    @Override
    public synchronized void deleteByType(int type) {
        if (isOpen()) {
            String deleteSql = String.format("DELETE FROM %s WHERE %s=" + type, "sticker_cate", "type");
            database.execSQL(deleteSql);
        }
    }

    /**
     * Moves a path to the newest position: the first existing row with that path is deleted and a
     * new row gets a higher _id. With a and b stored as _id 1 and 2, addRecent(a) deletes 1 and
     * inserts 3, so getRecentPaths(2) returns a, b.
     */
    @Override
    public synchronized void addRecent(String path) {
        if (isOpen()) {
            String findExisted = String.format("SELECT _id FROM %s WHERE %s=?",
                    "sticker_recently", "sticker_path");
            Cursor cursor = database.rawQuery(findExisted, new String[]{String.valueOf(path)});

            try {
                if (cursor.moveToNext()) {
                    String deleteSql = String.format("DELETE FROM %s WHERE _id=" + cursor.getInt(0), "sticker_recently");
                    database.execSQL(deleteSql);
                }
            } finally {
                cursor.close();
            }

            ContentValues values = new ContentValues();
            values.put("sticker_path", path);
            database.insert("sticker_recently", null, values);
        }
    }

    /**
     * Newest first, because the AUTOINCREMENT _id grows with each insert; in SQLite a negative
     * count removes the limit.
     */
    @Override
    public synchronized List<String> getRecentPaths(int count) {
        List<String> recentStickers = new ArrayList<String>();
        if (isOpen()) {
            String selectSql = String.format("SELECT * FROM %s ORDER BY _id DESC LIMIT %s",
                    "sticker_recently", count);
            Cursor cursor = database.rawQuery(selectSql, null);
            try {
                while (cursor.moveToNext()) {
                    recentStickers.add(cursor.getString(cursor.getColumnIndex("sticker_path")));
                }
            } finally {
                cursor.close();
            }
        }

        return recentStickers;
    }

    /**
     * Keeps rows with a local_dir and a download_time above 0, most recent download_time first.
     */
    @Override
    public synchronized List<StickerItem> queryDownloaded(int type) {
        List<StickerItem> downloadedStickers = new ArrayList<StickerItem>();
        if (isOpen()) {
            String selectSql = String.format("SELECT * FROM %s WHERE %s IS NOT NULL AND %s>0 AND %s=%s ORDER BY %s DESC",
                    "sticker_cate", "local_dir",
                    "download_time", "type", type,
                    "download_time");
            Cursor cursor = database.rawQuery(selectSql, null);
            try {
                while (cursor.moveToNext()) {
                    downloadedStickers.add(toSticker(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        return downloadedStickers;
    }

    /**
     * Through updateRow this also resets is_looked to 0.
     */
    @Override
    public synchronized void updateDownloadInfo(int id, String localDir, long downloadTime) {
        updateRow(id, localDir, downloadTime);
    }

    private void updateRow(int id, String dist, long downloadTime){
        if (isOpen()) {
            ContentValues values = new ContentValues();
            values.put("local_dir", dist);
            values.put("download_time", downloadTime);
            values.put("is_looked", toInt(false));
            database.update("sticker_cate", values, "id=?", new String[]{id + ""});
        }
    }

    /**
     * A null local_dir and a download_time of 0 both drop the row from queryDownloaded.
     */
    @Override
    public synchronized void clearDownloadInfo(int id) {
        updateRow(id, null, 0);
    }

    /**
     * MAX without GROUP BY always yields one row, so the moveToNext branch runs whenever the
     * database is open; the trailing 0 covers a closed database.
     */
    @Override
    public synchronized int getMaxId(int type) {
        if (isOpen()) {
            String querySql = String.format("SELECT MAX(%s) FROM %s WHERE %s=" + type, "id", "sticker_cate", "type");
            Cursor cursor = database.rawQuery(querySql, null);
            try {
                if (cursor.moveToNext()) {
                    return cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

}
