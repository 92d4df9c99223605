/*
 * Receives picked colors and the closing of a picker, each tagged with the request code the picker
 * was created with.
 */
package com.nordetix.gifmaker.fragment;

public interface ColorPickerCallback {
    void onColorPicked(int requestCode, int color);

    void onColorPickerClosed(int requestCode);
}
