/*
 * Declares no methods, so implementing it adds only this type.
 */
package com.nordetix.gifmaker.font;

public interface Marker {
}
