/*
 * Receives the sticker list each time a load finishes.
 */
package com.nordetix.sticker.loader;

import com.nordetix.sticker.model.StickerItem;

import java.util.List;

public interface ListListener {
    void onListLoaded(List<StickerItem> list);
}
