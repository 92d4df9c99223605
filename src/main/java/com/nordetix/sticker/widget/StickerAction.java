package com.nordetix.sticker.widget;

/**
 * Sticker operation while user touches the {@link StickerView}.
 */
enum StickerAction {
    /**
     * No action.
     */
    NONE,
    /**
     * The selected sticker is dragged.
     */
    MOVE,
    /**
     * Delete icon was touched.
     */
    DELETE,
    /**
     * Rotate icon was touched, perform rotate of the related sticker.
     */
    ROTATE
}
