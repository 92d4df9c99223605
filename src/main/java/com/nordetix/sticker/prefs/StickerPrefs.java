/*
 * Binds PrefsBase's request and shown-id settings to the preference file sticker.pref.
 */
package com.nordetix.sticker.prefs;

public class StickerPrefs extends PrefsBase {
    public final String fileName="sticker.pref";

    @Override
    public String getFileName() {
        return fileName;
    }
}
