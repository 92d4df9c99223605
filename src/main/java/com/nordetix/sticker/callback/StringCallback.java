/*
 * Declares a single callback that hands back one string result.
 */
package com.nordetix.sticker.callback;

public interface StringCallback {
    void onResult(String result);
}
