/*
 * Stores the sticker text style in a private SharedPreferences file named "sticker_text.pref", one
 * key per field, and reads it back with defaults. saveStyle and loadStyle move a whole TextStyle
 * through the single-field getters and setters.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordetix.gifmaker.R;

class TextPreferences {

	private static final SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("sticker_text.pref", Context.MODE_PRIVATE);
	}

	public static String getFontName(Context context) {
		// With no saved name, the default-font string resource is returned.
		return TextPreferences.getPrefs(context).getString("font_name",
				context.getResources().getString(R.string.font_plugin_dafalut));
	}

	public static String getFontPath(Context context) {
		return getPrefs(context).getString("font_path", null);
	}

	public static int getBgColor(Context context) {
		// The default 0 has alpha 0, a transparent background. The text color default of -1 is
		// opaque white.
		return getPrefs(context).getInt("bg_color", 0);
	}

	public static int getTextColor(Context context) {
		return getPrefs(context).getInt("text_color", -1);
	}

	public static int getGravity(Context context) {
		// 3 equals Gravity.LEFT, the same default that TextStyle uses.
		return TextPreferences.getPrefs(context).getInt("gravity", 3);
	}

	public static void setBgColor(Context context, int bgColor) {
		// commit writes synchronously and each setter commits on its own, so saveStyle performs
		// five separate writes.
		getPrefs(context).edit().putInt("bg_color", bgColor).commit();
	}

	public static void setTextColor(Context context, int i) {
		getPrefs(context).edit().putInt("text_color", i).commit();
	}

	public static void setGravity(Context context, int gravity) {
		TextPreferences.getPrefs(context).edit().putInt("gravity", gravity)
				.commit();
	}

	public static void setFontName(Context context, String font_name) {
		getPrefs(context).edit().putString("font_name", font_name).commit();
	}

	public static void setFontPath(Context context, String font_path) {
		getPrefs(context).edit().putString("font_path", font_path).commit();
	}

	public static void saveStyle(Context context,TextStyle ts) {
		// ts.gravity is an Integer unboxed for setGravity, so it must not be null. A null fontPath
		// removes its key, and getFontPath then returns null.
		setBgColor(context, ts.background);
		setTextColor(context, ts.textColor);
		setGravity(context, ts.gravity);
		setFontName(context, ts.fontName);
		setFontPath(context, ts.fontPath);
	}

	public static TextStyle loadStyle(Context context) {
		TextStyle ts = new TextStyle();
		ts.background = TextPreferences.getBgColor(context);
		ts.textColor = TextPreferences.getTextColor(context);
		ts.gravity = TextPreferences.getGravity(context);
		ts.fontName = TextPreferences.getFontName(context);
		ts.fontPath = TextPreferences.getFontPath(context);
		return ts;
	}
}
