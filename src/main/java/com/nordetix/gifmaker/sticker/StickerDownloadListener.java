/*
 * Callback through which a sticker list request reports, for a type id, either the fetched
 * stickers or an error message.
 */
package com.nordetix.gifmaker.sticker;

import com.nordetix.gifmaker.bean.StickerBean;

import java.util.List;

public interface StickerDownloadListener {
	void onStickersLoaded(int typeId,List<StickerBean> stickers);
	void onStickerError(int typeId,String message);
}
