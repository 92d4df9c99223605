/*
 * Maps a numeric type code to a new preferences object: 0 gives BackgroundPrefs and 1 gives
 * StickerPrefs, and each call builds a fresh instance.
 */
package com.nordetix.sticker.model;

import com.nordetix.sticker.prefs.BackgroundPrefs;
import com.nordetix.sticker.prefs.PrefsBase;
import com.nordetix.sticker.prefs.StickerPrefs;

public class StickerFactory {
    // returns null for any type other than 0 and 1
    public static PrefsBase create(int type) {
        PrefsBase prefsBase = null;
        switch (type) {
            case 0:
                prefsBase = new BackgroundPrefs();
                break;
            case 1:
                prefsBase = new StickerPrefs();
                break;
            default:
                break;
        }
        return prefsBase;
    }
}
