/*
 * Singleton holding a typeface cache map and a nullable FontList, each reached through accessors
 * synchronized on the instance. getTypefaceCache returns the live map, so callers change the cache
 * directly, outside that lock. loadTypeface is static and independent of the instance.
 */
package com.nordetix.gifmaker.font;

import android.content.Context;
import android.graphics.Typeface;

import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.imagespick.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class TypefaceManager {
	private HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
	private FontList fontList;
	private Context context;
	private static TypefaceManager instance;
	private String[] defaultFontNames = { "cooper_becker_poster_black.ttf",
			"FUTURAN.TTF", "YanoneKaffeesatz-Regular.otf",
			"MarketingScript.ttf", "one_trick_pony_tt.ttf", "carbontype.ttf",
			"kulminoituva.ttf", "sweet_hearts_tt.ttf", "YAKITORI.TTF" };

	private TypefaceManager() {
		this.context = MyApplication.getInstance().getApplicationContext();
	}

	public static final synchronized TypefaceManager getInstance() {
		if (instance == null) {
			instance = new TypefaceManager();
		}
		return instance;
	}

	public synchronized FontList getFontList() {
		return fontList;
	}

	/**
	 * FontListLoader calls this when the current list reports new fonts, so the next reader finds
	 * null.
	 */
	public synchronized void clearFontList() {
		fontList = null;
	}

	public synchronized Map<String, Typeface> getTypefaceCache() {
		return typefaceCache;
	}

	/**
	 * Returns null instead of throwing when Typeface.createFromFile fails, for example on a
	 * missing or unreadable file.
	 */
	public static Typeface loadTypeface(Context mContext, String fontPath) {
		Typeface tory = null;
		try {
			tory = Typeface.createFromFile(fontPath);
		} catch (RuntimeException e1) {
		}
		return tory;
	}

}
