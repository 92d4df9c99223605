package com.nordetix.gifmaker.fragment;

/**
 * Receives tentative grid picks (false) and final picks (true).
 */
public interface OnColorChangedListener {

    /**
     * @param color the new color
     * @param confirmed true if the color is definitely selected
     */
    public void onColorChanged(int color, boolean confirmed);
}
