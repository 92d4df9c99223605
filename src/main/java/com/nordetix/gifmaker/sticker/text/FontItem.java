/*
 * Plain holder for one font entry, with public fields and getters that return them unchanged.
 */
package com.nordetix.gifmaker.sticker.text;

/**
 * One font of the font service's list (FontService fills the public fields from the JSON).
 */
public class FontItem {
    public int id;
    public int size;
    public int version;
    public String downloadUrl;
    public String name;
    public String previewUrl;
    public String md5;
    public String lang;
    /**
     * Fixed at construction and visible only in this package.
     */
    final StickerGroup group;

    public FontItem(StickerGroup group) {
        this.group = group;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The display name is the name field as given.
     */
    public String getDisplayName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getSize() {
        return size;
    }
}
