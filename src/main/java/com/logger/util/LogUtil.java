package com.logger.util;

import android.util.Log;

/**
 * Debug log lines under one tag; log() formats its arguments into the message.
 */
public class LogUtil {

    public static void debug(String message) {
        Log.d("GifMaker", message);
    }

    public static void log(String format, Object... args) {
        Log.d("GifMaker", args.length == 0 ? format : String.format(format, args));
    }
}
