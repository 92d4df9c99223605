/*
 * Callback taking a rectangle's width, height and center coordinates.
 */
package com.nordetix.gifmaker.sticker.text;

public interface RectChangeListener {

    public void onRectChanged(int width, int height, int centerX, int centerY);
}
