package com.nordetix.gifmaker.view;

/**
 * Touch results of ColorPickerGrid, by cell position.
 */
public interface ColorPickerGridCallback {
    /** A finger is on this cell. */
    void onGridPreview(int position);

    /** The finger was lifted on this cell. */
    void onGridColorChosen(int position);

    /** The finger left the cells, or the touch was cancelled. */
    void onGridDismissed();
}
