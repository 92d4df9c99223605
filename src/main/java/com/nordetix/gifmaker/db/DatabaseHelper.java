package com.nordetix.gifmaker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.gifmaker.bean.Template;

import java.util.List;

/**
 * The app's database. The template table holds the parsed template lists per resolution (1080 and
 * 1660), filled once by PreloadThread.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "gifmaker.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_TEMPLATE = "template";

	private static DatabaseHelper instance;

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_TEMPLATE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, resolution INTEGER,"
				+ " template_name VARCHAR, template_type INTEGER, template_img_id INTEGER, template_point_id INTEGER,"
				+ " blocks INTEGER, template_order INTEGER, UNIQUE (resolution, template_name))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores each template under the resolution, replacing the row of the same name.
	 */
	public synchronized void instertOrUpdateTemplate(int resolution, List<Template> templates) {
		SQLiteDatabase db = getWritableDatabase();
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
				db.insertWithOnConflict(TABLE_TEMPLATE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
