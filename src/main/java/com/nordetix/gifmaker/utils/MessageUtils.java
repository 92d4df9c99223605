/*
 * Shows the given text in a short-duration toast on the given context.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
