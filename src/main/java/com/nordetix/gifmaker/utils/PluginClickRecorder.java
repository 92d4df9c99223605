package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * Remembers which plugins were opened; a plugin stays "new" (PluginStatusUtils.isNew) until then.
 */
public class PluginClickRecorder {
    static final String PREFS = "plugin_status";

    public static void record(Context context, int id) {
        PrefsUtils.putBoolean(context, PREFS, "clicked_" + id, true);
    }
}
