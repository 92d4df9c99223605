/*
 * Runs one SQLite file holding three tables: templates, fonts and stickers. A single process-wide
 * instance is reached through getInstance. Fonts and stickers are upserted by id and read back
 * through one cursor-to-bean mapper each, with booleans stored as 1 or 0. Templates are written in
 * bulk inside a transaction. getTemplates then merges rows across resolutions, so a save size
 * falls back to the 1080 row of a template wherever it has no row of its own.
 */
package com.nordetix.gifmaker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.StickerBean;
import com.nordetix.gifmaker.bean.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database. The template table holds the parsed template lists per resolution (1080 and
 * 1660), filled once by PreloadThread. Fonts: status 0 = in use, 1 = removed by the user (back in the download
 * list); text_font = a text-sticker font (else a watermark font); is_download = fetched from the
 * font service (else bundled). Stickers: one row per sticker of a category (type_id); is_use = picked
 * by the user (the recent list, newest update_time first).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String FONT_TABLE = "font";
    private static final String TABLE_TEMPLATE = "template";
    private static final String STICKER_TABLE = "sticker";
    /**
     * Shared instance, created lazily under the class lock in getInstance.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Database version 1; onUpgrade is empty, so a higher version number alone would change no
        // schema.
        super(context, "gifmaker.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps an activity alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the primary key, so updateFont's CONFLICT_REPLACE overwrites a font with the
        // same id instead of adding a row.
        db.execSQL("CREATE TABLE " + FONT_TABLE + " (id INTEGER PRIMARY KEY, name VARCHAR, display_name VARCHAR,"
                + " version INTEGER, download_url VARCHAR, preview_url VARCHAR, md5 VARCHAR,"
                + " watermark_font INTEGER, text_font INTEGER, status INTEGER, size INTEGER, is_download INTEGER,"
                + " file_path VARCHAR, download_time LONG)");
        // The UNIQUE pair lets one template name have one row per resolution; _id is assigned by
        // SQLite.
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, resolution INTEGER,"
                + " template_name VARCHAR, template_type INTEGER, template_img_id INTEGER, template_point_id INTEGER,"
                + " blocks INTEGER, template_order INTEGER, UNIQUE (resolution, template_name))");
        // The id is the primary key, so updateSticker replaces by id. The is_use and update_time
        // columns drive the recent list.
        db.execSQL("CREATE TABLE " + STICKER_TABLE + " (id INTEGER PRIMARY KEY, type_id INTEGER, version INTEGER,"
                + " url VARCHAR, md5 VARCHAR, size INTEGER, status INTEGER, path VARCHAR, thumbnails_path VARCHAR,"
                + " is_use INTEGER, download_time LONG, update_time LONG)");
    }

    /**
     * Stores each template under the resolution, replacing the row of the same name.
     */
    public synchronized void instertOrUpdateTemplate(int resolution, List<Template> templates) {
        SQLiteDatabase db = getWritableDatabase();
        // A single transaction makes the whole list land or none of it, and saves a commit per
        // row.
        db.beginTransaction();
        try {
            for (Template template : templates) {
                ContentValues values = new ContentValues();
                values.put("resolution", resolution);
                values.put("template_name", template.getTemplate_name());
                values.put("template_type", template.getTemplate_type());
                values.put("template_img_id", template.getTemplate_img_id());
                values.put("template_point_id", template.getTemplate_point_id());
                values.put("blocks", template.getBlocks());
                values.put("template_order", template.getOrder());
                // A row with the same resolution and name is deleted and reinserted with a new
                // _id, so a rerun updates rows instead of failing on the UNIQUE pair.
                db.insertWithOnConflict(TABLE_TEMPLATE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example after an exception in the loop,
            // endTransaction rolls back every insert of this call.
            db.endTransaction();
        }
    }

    /**
     * The templates for the save size, in template order: each template's row of that resolution
     * where the table has one, else its 1080 row. Empty until the preload has stored them.
     */
    public List<Template> getTemplates(int resolution) {
        List<Template> templates = new ArrayList<Template>();
        String size = String.valueOf(resolution);
        // Rows come from two clauses. The first takes every row of the asked resolution. The
        // second takes 1080 rows whose name has no row at that resolution. Example: 1080 rows A,
        // B, C and a 1660 row B; asking for 1660 yields A(1080), B(1660), C(1080), sorted by
        // template_order. Asking for 1080 makes the second clause empty, so the result is just the
        // 1080 rows.
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_TEMPLATE + " WHERE resolution = ? OR"
                + " (resolution = ? AND template_name NOT IN (SELECT template_name FROM " + TABLE_TEMPLATE
                + " WHERE resolution = ?)) ORDER BY template_order", new String[]{size, "1080", size});
        try {
            while (c.moveToNext()) {
                Template template = new Template();
                template.setTemplate_name(c.getString(c.getColumnIndex("template_name")));
                template.setTemplate_type(c.getInt(c.getColumnIndex("template_type")));
                template.setTemplate_img_id(c.getInt(c.getColumnIndex("template_img_id")));
                template.setTemplate_point_id(c.getInt(c.getColumnIndex("template_point_id")));
                template.setBlocks(c.getInt(c.getColumnIndex("blocks")));
                template.setOrder(c.getInt(c.getColumnIndex("template_order")));
                templates.add(template);
            }
        } finally {
            // Closed in finally so the cursor is released even if mapping a row throws.
            c.close();
        }
        return templates;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fonts of the given status and kind, oldest first.
     */
    public ArrayList<FontBean> getFontList(int status, boolean textFont) {
        // Booleans are passed as "1" or "0" to match how updateFont stores them.
        return queryFonts("status=? AND text_font=?", String.valueOf(status), textFont ? "1" : "0");
    }

    /**
     * Same, limited to downloaded fonts (isDownload true) or to bundled ones.
     */
    public ArrayList<FontBean> getFontList(int status, boolean textFont, boolean isDownload) {
        return queryFonts("status=? AND text_font=? AND is_download=?", String.valueOf(status),
                textFont ? "1" : "0", isDownload ? "1" : "0");
    }

    public FontBean getFontById(int id) {
        ArrayList<FontBean> fonts = queryFonts("id=?", String.valueOf(id));
        // Null when no font has that id.
        return fonts.isEmpty() ? null : fonts.get(0);
    }

    /**
     * Inserts the font, or replaces the row with its id.
     */
    public void updateFont(FontBean font) {
        ContentValues values = new ContentValues();
        values.put("id", font.getId());
        values.put("name", font.getName());
        values.put("display_name", font.getDisplayName());
        values.put("version", font.getVersion());
        values.put("download_url", font.getDownloadUrl());
        values.put("preview_url", font.getPreviewUrl());
        values.put("md5", font.getMd5());
        // Stored as 1 or 0; queryFonts reads only 1 as true, so any other value comes back false.
        values.put("watermark_font", font.isWatermarkFont() ? 1 : 0);
        values.put("text_font", font.isTextFont() ? 1 : 0);
        values.put("status", font.getStatus());
        values.put("size", font.getSize());
        values.put("is_download", font.isDownload() ? 1 : 0);
        values.put("file_path", font.getFilePath());
        values.put("download_time", font.getDownloadTime());
        getWritableDatabase().insertWithOnConflict(FONT_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private ArrayList<FontBean> queryFonts(String selection, String... args) {
        ArrayList<FontBean> fonts = new ArrayList<FontBean>();
        // Ordered by download_time ascending, which puts the oldest first; a null selection
        // argument list is never passed, since the callers always supply values.
        Cursor c = getReadableDatabase().query(FONT_TABLE, null, selection, args, null, null, "download_time");
        try {
            while (c.moveToNext()) {
                FontBean font = new FontBean();
                font.setId(c.getInt(c.getColumnIndex("id")));
                font.setName(c.getString(c.getColumnIndex("name")));
                font.setDisplayName(c.getString(c.getColumnIndex("display_name")));
                font.setVersion(c.getInt(c.getColumnIndex("version")));
                font.setDownloadUrl(c.getString(c.getColumnIndex("download_url")));
                font.setPreviewUrl(c.getString(c.getColumnIndex("preview_url")));
                font.setMd5(c.getString(c.getColumnIndex("md5")));
                font.setWatermarkFont(c.getInt(c.getColumnIndex("watermark_font")) == 1);
                font.setTextFont(c.getInt(c.getColumnIndex("text_font")) == 1);
                font.setStatus(c.getInt(c.getColumnIndex("status")));
                font.setSize(c.getInt(c.getColumnIndex("size")));
                font.setDownload(c.getInt(c.getColumnIndex("is_download")) == 1);
                font.setFilePath(c.getString(c.getColumnIndex("file_path")));
                font.setDownloadTime(c.getLong(c.getColumnIndex("download_time")));
                fonts.add(font);
            }
        } finally {
            c.close();
        }
        return fonts;
    }

    public ArrayList<StickerBean> getRecentlyStickerList() {
        // Only stickers marked in use, newest update_time first; the selection has no
        // placeholders, so no arguments follow.
        return queryStickers("is_use=1", "update_time DESC");
    }

    public ArrayList<StickerBean> getStickerList(int typeId) {
        // Ordered by id. A type with no rows gives an empty list.
        return queryStickers("type_id=?", "id", String.valueOf(typeId));
    }

    public StickerBean getStickerById(int id) {
        ArrayList<StickerBean> stickers = queryStickers("id=?", "id", String.valueOf(id));
        // Null when no sticker has that id.
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    /**
     * Inserts the sticker, or replaces the row with its id.
     */
    public void updateSticker(StickerBean sticker) {
        ContentValues values = new ContentValues();
        values.put("id", sticker.getId());
        values.put("type_id", sticker.getTypeId());
        values.put("version", sticker.getVersion());
        values.put("url", sticker.getUrl());
        values.put("md5", sticker.getMd5());
        values.put("size", sticker.getSize());
        values.put("status", sticker.getStatus());
        values.put("path", sticker.getPath());
        values.put("thumbnails_path", sticker.getThumbnailsPath());
        values.put("is_use", sticker.isUsed() ? 1 : 0);
        values.put("download_time", sticker.getDownloadTime());
        values.put("update_time", sticker.getUpdateTime());
        // Replaces the whole row, so a field left unset on the bean overwrites the stored value.
        getWritableDatabase().insertWithOnConflict(STICKER_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The order clause comes before the varargs, so selection arguments always follow it in calls.
     */
    private ArrayList<StickerBean> queryStickers(String selection, String orderBy, String... args) {
        ArrayList<StickerBean> stickers = new ArrayList<StickerBean>();
        Cursor c = getReadableDatabase().query(STICKER_TABLE, null, selection, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                StickerBean sticker = new StickerBean();
                sticker.setId(c.getInt(c.getColumnIndex("id")));
                sticker.setTypeId(c.getInt(c.getColumnIndex("type_id")));
                sticker.setVersion(c.getInt(c.getColumnIndex("version")));
                sticker.setUrl(c.getString(c.getColumnIndex("url")));
                sticker.setMd5(c.getString(c.getColumnIndex("md5")));
                sticker.setSize(c.getInt(c.getColumnIndex("size")));
                sticker.setStatus(c.getInt(c.getColumnIndex("status")));
                sticker.setPath(c.getString(c.getColumnIndex("path")));
                sticker.setThumbnailsPath(c.getString(c.getColumnIndex("thumbnails_path")));
                sticker.setUse(c.getInt(c.getColumnIndex("is_use")) == 1);
                sticker.setDownloadTime(c.getLong(c.getColumnIndex("download_time")));
                sticker.setUpdateTime(c.getLong(c.getColumnIndex("update_time")));
                stickers.add(sticker);
            }
        } finally {
            c.close();
        }
        return stickers;
    }
}
