/*
 * Static helpers over a named private SharedPreferences file for booleans, ints and longs; reads
 * fall back to a default when the key is absent, and each write commits synchronously.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {


    public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getBoolean(key, defValue);
        }
        return defValue;
    }


    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }


    /**
     * If the key holds a value of another type, SharedPreferences.getInt throws ClassCastException
     * rather than returning defValue.
     */
    public static int getInt(Context context, String prefsName, String key, int defValue) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getInt(key, defValue);
        }
        return 0;
    }


    public static void putInt(Context context, String prefsName, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * value is unboxed for putLong, so passing null throws a NullPointerException.
     */
    public static void putLong(Context context, String prefsName, String key, Long value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }


    /**
     * defValue is unboxed for SharedPreferences.getLong, so it must not be null; the stored long
     * is boxed again on return.
     */
    public static Long getLong(Context context, String prefsName, String key, Long defValue) {
        SharedPreferences pref = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getLong(key, defValue);
        }
        return 0L;
    }


}
