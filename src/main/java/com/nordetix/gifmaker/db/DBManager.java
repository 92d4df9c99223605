package com.nordetix.gifmaker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

	private DatabaseHelper helper;
	private SQLiteDatabase db;

	/**
	 * The writable database is obtained when the instance is built.
	 */
	public DBManager(Context context) {
		helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * add template
	 * 
	 */
	public void addTemplate(String json) {
		
	}
	
	/**
	 * add block
	 * 
	 */
	public void addBlock() {
	}
	
	/**
	 * add point
	 * 
	 */
	public void addPoint() {
	}

}
