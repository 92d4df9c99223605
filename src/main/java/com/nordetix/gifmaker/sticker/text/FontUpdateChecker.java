/*
 * Singleton comparing two ints stored in the "font_update" preferences under font_max_id_server
 * and font_max_id_shown; setShownMaxId writes the second.
 */
package com.nordetix.gifmaker.sticker.text;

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

    private static int getServerMaxId(Context context) {
        return PrefsStore.getInt2(context, "font_update", "font_max_id_server", 0);
    }

    private static int getShownMaxId(Context context) {
        return PrefsStore.getInt2(context, "font_update", "font_max_id_shown", 0);
    }

    public void setShownMaxId(int id) {
        PrefsStore.putInt(MyApplication.getContext(), "font_update", "font_max_id_shown", id);
    }

    /**
     * True only when the server id is larger: 12 and 10 give 2 > 0, while equal ids or a larger
     * shown id give false.
     */
    public boolean hasNewFonts() {
        int shownMaxId = getShownMaxId(MyApplication.getContext());
        int serverMaxId = getServerMaxId(MyApplication.getContext());
        return serverMaxId - shownMaxId > 0;
    }
}
