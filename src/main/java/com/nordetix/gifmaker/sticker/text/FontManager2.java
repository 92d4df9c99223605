/*
 * Process-wide singleton that holds a typeface cache keyed by string, plus a static helper that
 * loads a typeface from a file. Its instance methods are synchronized, but getTypefaceCache hands
 * out the map itself, so every caller works on the same map.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Typeface;

import com.nordetix.gifmaker.bean.FontList;

import java.util.HashMap;
import java.util.Map;

public class FontManager2 {
	private static FontManager2 instance;
	private FontList fontList;

	private String[] builtInFontFiles = {
			"cooper_becker_poster_black.ttf",
			"FUTURAN.TTF",
			"YanoneKaffeesatz-Regular.otf",
			"MarketingScript.ttf",
			"one_trick_pony_tt.ttf",
			"carbontype.ttf",
			"kulminoituva.ttf",
			"sweet_hearts_tt.ttf",
			"YAKITORI.TTF"
	};

	private HashMap<String, Typeface> typefaceCache = new HashMap<>();
	
	private FontManager2(){
	}
	
	public static final synchronized FontManager2 getInstance() {
		if (instance == null) {
			instance = new FontManager2();
		}
		return instance;
	}

	public synchronized FontList getFontList(){
		return null;
	}
	
	public synchronized void clearFontList(){
		fontList = null;
	}
	
	public synchronized Map<String, Typeface> getTypefaceCache(){
		return typefaceCache;
	}
	
	public static Typeface loadTypeface(String filePath){
		Typeface typeface = null;
		try{
			typeface = Typeface.createFromFile(filePath);
		}catch (RuntimeException e) {}
		return typeface;
	}
}
