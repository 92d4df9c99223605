/*
 * Declares an empty interface with no methods.
 */
package com.nordetix.gifmaker.sticker.text;

public interface Marker {

}
