/*
 * Loads one sticker type's list from the local database and, when a refresh is due, replaces it
 * with the fetched list and records when and in which language it was fetched. It always posts the
 * resulting list to the loader's handler.
 */
package com.nordetix.sticker.loader;

import android.os.Message;
import android.util.SparseArray;

import com.nordetix.sticker.database.StickerCateDao;
import com.nordetix.sticker.database.StickerDbManager;
import com.nordetix.sticker.model.StickerItem;

import java.util.List;
import java.util.Locale;

class ListLoadThread extends Thread {

    final StickerListLoader loader;

    ListLoadThread(StickerListLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        List<StickerItem> list = StickerDbManager.getInstance(loader.context).queryByType(loader.stickerType);
        if (loader.needsRefresh()) {
            // Keyed by sticker id so fetchStickerList can copy each known sticker's download
            // state.
            SparseArray<StickerItem> downloads = new SparseArray<StickerItem>();
            for (StickerItem sticker : list) {
                downloads.put(sticker.getStickerId(), sticker);
            }
            try {
                List<StickerItem> fetched = loader.fetchStickerList(downloads);
                if (fetched != null) {
                    list = fetched;
                    StickerCateDao dao = StickerDbManager.getInstance(loader.context);
                    dao.deleteByType(loader.stickerType);
                    dao.insertAll(list);
                    // Language and time are stored only after a successful fetch, so a failed
                    // fetch is retried on the next load.
                    loader.prefs.setLastRequestLanguage(loader.context, Locale.getDefault().getLanguage());
                    loader.prefs.setLastRequestTime(loader.context, System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 60000: list loaded message
        Message msg = loader.handler.obtainMessage(60000, list);
        loader.handler.sendMessage(msg);
    }
}
