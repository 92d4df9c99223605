/*
 * Callback that delivers a loaded typeface together with its font id and file path.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Typeface;

public interface FontLoadListener2 {
    void onFontLoaded(String fontId, String typefaceFilePath, Typeface typeface);
}
