/*
 * Named group with an int id holding a list of FontItem entries in public fields.
 */
package com.nordetix.gifmaker.sticker.text;

import java.util.List;

public class StickerGroup {
    public int id;
    public String name;
    public List<FontItem> stickers;

    public int getId() {
        return id;
    }

    public List<FontItem> getStickers() {
        return stickers;
    }
}
