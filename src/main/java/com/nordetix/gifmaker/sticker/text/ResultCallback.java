/*
 * Reports the outcome of a request; FontService passes a null marker.
 */
package com.nordetix.gifmaker.sticker.text;

public interface ResultCallback<T> {
    void onSuccess(T res, Marker marker);
    void onFailure(Marker marker);
}
