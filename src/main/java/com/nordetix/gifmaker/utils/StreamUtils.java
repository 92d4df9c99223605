package com.nordetix.gifmaker.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream, ignoring null and close failures.
 */
public class StreamUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
