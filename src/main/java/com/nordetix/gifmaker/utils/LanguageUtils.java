package com.nordetix.gifmaker.utils;

import java.util.Locale;

/**
 * The device's language ("en") and locale ("en_US") as the servers take them.
 */
public class LanguageUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
