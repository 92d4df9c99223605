/*
 * States a DownloadRecord can hold; new records start in UNDOWN.
 */
package com.nordetix.gifmaker.sticker.text;

public enum DownloadState {
    UNDOWN, DOWNING, DOWNOK, DOWNFAIL
}
