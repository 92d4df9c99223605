package com.nordetix.sticker.widget;

/**
 * Callbacks run on the thread that delivers touch events to StickerView.
 */
public interface OnStickerClickListener {

    /**
     * Inform the caller the one sticker was selected.
     *
     * @param sticker View selected, or null when the selection was cleared.
     */
    void onStickerSelected(StickerView2 sticker);

    /**
     * Called when the delete icon of the selected sticker is tapped.
     */
    void onStickerDeleted(StickerView2 sticker);

    /**
     * Called only for a selected sticker whose view is a TextView.
     */
    void onStickerDoubleTapped(StickerView2 sticker);
}
