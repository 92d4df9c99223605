package com.util.log;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtils {

    public static void d(String message) {
        Log.d("GifMaker", message);
    }
}
