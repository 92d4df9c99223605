/*
 * Operations on stored sticker records and recent sticker paths; SQLiteStickerCateDao implements
 * them and StickerDbManager hands out that implementation as this interface.
 */
package com.nordetix.sticker.database;

import com.nordetix.sticker.model.StickerItem;

import java.util.List;

public interface StickerCateDao {
    boolean isOpen();

    void markLooked(int... stickerIds);

    List<StickerItem> queryByType(int category);

    void insertAll(List<StickerItem> items);

    void deleteByType(int type);

    void addRecent(String path);

    List<String> getRecentPaths(int count);

    List<StickerItem> queryDownloaded(int type);

    void updateDownloadInfo(int id, String dist, long downloadTime);

    void clearDownloadInfo(int id);

    int getMaxId(int type);
}
