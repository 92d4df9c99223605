/*
 * Something that exposes its current StickerHolder and can be asked to redraw its view.
 */
package com.nordetix.gifmaker.sticker;

import com.nordetix.sticker.model.StickerHolder;

public interface StickerHost2 {
	StickerHolder getSticker();
	void invalidateView();
}
