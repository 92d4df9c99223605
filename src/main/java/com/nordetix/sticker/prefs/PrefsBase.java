/*
 * Stores a last request time, a last request language and a maximum shown id in a private
 * SharedPreferences file whose name each subclass supplies, so each subclass keeps its own values.
 */
package com.nordetix.sticker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsBase {

    public abstract String getFileName();

    public SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }


    private static final String PREF_KEY_LAST_REQUEST_TIME = "pref_key_last_request_time";

    public void setLastRequestTime(Context context, long time) {
        // commit writes synchronously on the calling thread; ListLoadThread calls these setters
        // off the main thread.
        getPreferences(context).edit().putLong(PREF_KEY_LAST_REQUEST_TIME, time).commit();
    }

    public long getLastRequestTime(Context context) {
        // Defaults to 0 when never stored, which makes needsRefresh treat the list as over a day
        // old.
        return getPreferences(context).getLong(PREF_KEY_LAST_REQUEST_TIME, 0);
    }

    /**
     * pref key for saving maximum displayed sticker id.
     */
    private static final String PREF_KEY_MAX_SHOWN_ID = "pref_key_max_shown_id";

    public void setMaxShownId(Context context, int id) {
        getPreferences(context).edit().putInt(PREF_KEY_MAX_SHOWN_ID, id).commit();
    }

    public int getMaxShownId(Context context) {
        return getPreferences(context).getInt(PREF_KEY_MAX_SHOWN_ID, 0);
    }

    private static final String PREF_KEY_LAST_REQUEST_LANGUAGE = "pref_key_last_request_language";

    public String getLastRequestLanguage(Context context) {
        // Null until the first successful fetch stores a language.
        return getPreferences(context).getString(PREF_KEY_LAST_REQUEST_LANGUAGE, null);
    }

    public void setLastRequestLanguage(Context context, String language) {
        getPreferences(context).edit().putString(PREF_KEY_LAST_REQUEST_LANGUAGE, language).commit();
    }

}
