/*
 * Scale and integer offsets from BitmapUtils.computeFitTransform; scale stays 1 when there is no
 * bitmap.
 */
package com.nordetix.gifmaker.shapejigsaw.model;

public class ScaleOffset {

    public float scale = 1.0f;
    public int offsetX;
    public int offsetY;

}
