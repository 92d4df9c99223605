/*
 * Chooses whether the head or the layer image is drawn first.
 */
package com.nordetix.gifmaker.head.template;

public enum LayerOrder {

    COVER_FIRST,

    HEAD_FIRST;
}
