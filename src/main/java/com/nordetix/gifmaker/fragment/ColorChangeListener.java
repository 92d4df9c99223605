/*
 * Receives a grid color; callers pass false while previewing and true once a color is chosen.
 */
package com.nordetix.gifmaker.fragment;

public interface ColorChangeListener {

    void onColorPicked(int color, boolean updateSticker);

}
