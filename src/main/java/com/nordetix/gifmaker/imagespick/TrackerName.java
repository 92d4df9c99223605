/*
 * Two tracker identifiers: an app tracker and a global tracker.
 */
package com.nordetix.gifmaker.imagespick;

public enum TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER
}
