/*
 * Logs store download analytics events under the STORE category, picking the event name from a
 * download type and appending the item id.
 */
package com.nordetix.sticker.store;

import android.content.Context;

public class StoreDownloadLogger {

    private static void logStoreEvent(Context context, String event) {
        com.nordetix.gifmaker.utils.AnalyticsUtils.logEvent(context, "STORE", event);
    }

    private static void logBackgroundStoreDownload(Context context, int itemRawId) {
        logStoreEvent(context, "edit_background_store_download_" + itemRawId);
    }
    private static void logStickerStoreDownload(Context context, int itemRawId) {
        // Unlike the background name, no underscore comes before the id, so id 7 gives
        // edit_sticker_store_download7.
        logStoreEvent(context, "edit_sticker_store_download" + itemRawId);
    }

    // type 0 is a background download, type 1 a sticker download (StickerFactory's codes)
    public static void logStoreDownload(Context context, int type, int id) {
        // Id 12 with type 0 logs edit_background_store_download_12. Any type other than 0 or 1
        // logs nothing.
        if (type == 0) {
            logBackgroundStoreDownload(context, id);
        } else if (type == 1) {
            logStickerStoreDownload(context, id);
        }
    }

}
