/*
 * The two background style values, NORMAL and BLUR, that JigsawLayout.style holds.
 */
package com.nordetix.gifmaker.shapejigsaw.model;

public enum BackgroundStyle {
    NORMAL, BLUR
}
