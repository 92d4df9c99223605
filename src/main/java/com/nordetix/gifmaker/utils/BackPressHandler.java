package com.nordetix.gifmaker.utils;

/**
 * A fragment that wants the back press first; true means it consumed it.
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}
