package com.nordetix.gifmaker.sticker;

import android.graphics.drawable.BitmapDrawable;

/**
 * Activity hosting BackgroundFragment: gets the picked tiled background, and the tab click that
 * leads back to the categories.
 */
public interface BackgroundHost {
    void onBackgroundSelected(boolean packaged, BitmapDrawable background);

    void onBackgroundTabClick();
}
