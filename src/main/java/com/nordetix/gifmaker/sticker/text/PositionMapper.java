/*
 * Maps one int position to another; the mapping is left to implementers.
 */
package com.nordetix.gifmaker.sticker.text;

public interface PositionMapper {
    int map(int position);
}
