/*
 * Decides whether to flag new fonts by comparing two ids stored in the font_update preferences.
 * One is the highest font id known from the server, the other the highest already shown to the
 * user. Both default to 0 when unset.
 */
package com.nordetix.gifmaker.net;

import android.content.Context;

import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.PrefsStore;

public class FontUpdateChecker {
    private static FontUpdateChecker instance;

    private FontUpdateChecker() {
    }

    public static final FontUpdateChecker getInstance() {
        if (instance == null) {
            instance = new FontUpdateChecker();
        }
        return instance;
    }

    private static int readServerMaxId(Context context) {
        return PrefsStore.getInt(context, "font_update", "font_max_id_server", 0);
    }

    private static int readShownMaxId(Context context) {
        return PrefsStore.getInt(context, "font_update", "font_max_id_shown", 0);
    }

    public void setShownMaxId(int id) {
        PrefsStore.putInt(MyApplication.getContext(), "font_update", "font_max_id_shown", id);
    }

    public boolean hasNewFonts() {
        int serverMaxId = readServerMaxId(MyApplication.getContext());
        int shownMaxId = readShownMaxId(MyApplication.getContext());
        // For example, server 12 and shown 9 give a diff of 3, so the result is true; an equal or
        // lower server id gives false.
        int diff = serverMaxId - shownMaxId;
        return diff > 0;
    }
}
