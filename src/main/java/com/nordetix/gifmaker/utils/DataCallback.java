/*
 * Callback that hands a received byte array to its implementer.
 */
package com.nordetix.gifmaker.utils;

public interface DataCallback {
    void onDataReceived(byte[] b);
}
