/*
 * Static helpers that read and write single values in a named private SharedPreferences file; each
 * write opens its own editor and commits it synchronously before returning.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {


    public static int getInt(Context context, String prefsName, String key, int defValue)
    {
        SharedPreferences pref = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }



    public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue)
    {
        SharedPreferences pref = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, defValue);
    }

    public static void putInt(Context context, String prefsName, String key, int value)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }


    /**
     * keyValues is read as alternating key, value pairs, all written in one commit; e.g. ("a",
     * "1", "b", "2") stores a=1 and b=2. An odd count makes keyValues[i + 1] run past the end and
     * throw before anything is committed.
     */
    public static void putStrings(Context context, String prefsName, String...keyValues)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        for (int i = 0; i < keyValues.length; i += 2)
        {
            edit.putString(keyValues[i], keyValues[i + 1]);
        }
        edit.commit();
    }

    public static void putBoolean(Context context, String prefsName, String key, boolean value)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
}
