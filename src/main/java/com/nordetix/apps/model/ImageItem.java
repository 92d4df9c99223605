package com.nordetix.apps.model;

/**
 * One image found on the device, by its file path.
 */
public class ImageItem {
    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
