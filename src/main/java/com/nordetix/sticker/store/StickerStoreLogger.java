/*
 * Sends the edit_sticker_store analytics event under the STICKER category through
 * AnalyticsUtils.logEvent.
 */
package com.nordetix.sticker.store;

import android.content.Context;

public class StickerStoreLogger {

    private static void logStoreEvent(Context context, String event) {
        com.nordetix.gifmaker.utils.AnalyticsUtils.logEvent(context, "STICKER", event);
    }

    public static void logEditStickerStore(Context context) {
        logStoreEvent(context, "edit_sticker_store");
    }

}
