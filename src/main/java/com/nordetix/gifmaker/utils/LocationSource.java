/*
 * Enumerates three sources: none, location and weather; no behaviour attached.
 */
package com.nordetix.gifmaker.utils;

public enum LocationSource{
        none,location,weather
        }
