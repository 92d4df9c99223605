/*
 * Text alignment options, each with an int value of 1, 2 or 4 that getValue returns and fromValue
 * maps back to a constant.
 */
package com.nordetix.gifmaker.font;

public enum TextAlignment {
    CENTER(1),
    LEFT(2),
    RIGHT(4);
    
    int value;

    private TextAlignment(int value) {
        this.value = 0;
        this.value = value;
    }

    /**
     * Falls back to LEFT when no alignment has the given value.
     */
    public static TextAlignment fromValue(int value) {
        TextAlignment[] values = values();
        int i = 0;
        int length = values.length;
        // Linear scan over all constants: 4 returns RIGHT, while 3 matches none and returns LEFT.
        while (i < length) {
            TextAlignment alignment = values[i];
            if (alignment.value == value) {
                return alignment;
            }
            i++;
        }
        return LEFT;
    }

    public int getValue() {
        return this.value;
    }
}
