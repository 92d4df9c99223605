package com.nordetix.gifmaker.utils;

import android.content.Context;

import com.nordetix.gifmaker.imagespick.MyApplication;

/**
 * Lock and "new" state of the GIF plugins. A plugin is locked until its reward dialog unlocks it
 * (CommonPluginPreviewActivity.hideLockIcon), and new until it is first opened.
 */
public class PluginStatusUtils {

    public static boolean isUnlocked(int id) {
        return PrefsUtils.getBoolean(MyApplication.getContext(), PluginClickRecorder.PREFS, "unlocked_" + id, false);
    }

    public static void setUnlocked(Context context, int id) {
        PrefsUtils.putBoolean(context, PluginClickRecorder.PREFS, "unlocked_" + id, true);
    }

    public static boolean isNew(Context context, int id) {
        return !PrefsUtils.getBoolean(context, PluginClickRecorder.PREFS, "clicked_" + id, false);
    }
}
