/*
 * Download states. Each new DownloadState starts at UNDOWN.
 */
package com.nordetix.gifmaker.font;

public enum DownloadStatus {
    UNDOWN,
    DOWNING,
    DOWNOK,
    DOWNFAIL
}
