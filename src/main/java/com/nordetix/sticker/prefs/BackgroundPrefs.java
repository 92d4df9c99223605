/*
 * Binds PrefsBase's request and shown-id settings to the preference file background.pref.
 */
package com.nordetix.sticker.prefs;

public class BackgroundPrefs extends PrefsBase {
    public final String fileName = "background.pref";

    @Override
    public String getFileName() {
        return fileName;
    }
}
