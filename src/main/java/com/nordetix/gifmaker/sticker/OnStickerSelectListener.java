package com.nordetix.gifmaker.sticker;

/**
 * Told the local file of the sticker the user picked on a category page.
 */
public interface OnStickerSelectListener {
	void onStickerSelected(String path);
}
