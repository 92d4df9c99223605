/*
 * Delivers a loaded sticker list to every registered listener on the handler's thread and marks
 * the loader idle so a new load may start.
 */
package com.nordetix.sticker.loader;

import android.os.Handler;
import android.os.Message;

import com.nordetix.sticker.model.StickerItem;

import java.util.List;

class ListHandler extends Handler {

    final StickerListLoader loader;

    ListHandler(StickerListLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        // 60000: list loaded message
        if (msg.what == 60000) {
            loader.loading = false;
            synchronized (loader.listeners) {
                if (loader.listeners.size() > 0) {
                    // The list is whatever ListLoadThread posted: the fetched data or, failing
                    // that, the stored rows.
                    List<StickerItem> list = (List<StickerItem>) msg.obj;
                    for (ListListener listener : loader.listeners) {
                        listener.onListLoaded(list);
                    }
                }
            }
        }
    }
}
