/*
 * Callbacks for border width, corner rounding and clear-border changes.
 */
package com.nordetix.gifmaker.fragment;

public interface BorderAdjustListener {
    void onRoundCornerChanged(float angle);
    void onBorderWidthChanged(int borderWidth, int maxBorderWidth);
    void onClearClicked();
}
