package com.nordetix.sticker.widget;

/**
 * Holds an offset, a scale and a rotation.
 */
public class StickerTransform {

    /**
     * Offset X position.
     */
    float offsetX;
    /**
     * Offset Y position.
     */
    float offsetY;
    /**
     * Scale.
     */
    float scale;
    /**
     * Rotate angle.
     */
    int rotation;

    /**
     * Constructor of StickerTransform.
     *
     * @param offsetX  Offset X position.
     * @param offsetY  Offset Y position.
     * @param scale    Scale.
     * @param rotation Rotate angle.
     */
    public StickerTransform(final float offsetX, final float offsetY, final float scale, final int rotation) {
        // Values are stored as given, with no range checks. The fields are package-private, so
        // code in this package can change them after construction.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.rotation = rotation;
    }
}
