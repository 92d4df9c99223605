/*
 * Adds one step to the head matrix around the head's current center.
 */
package com.nordetix.gifmaker.head.template;

import android.graphics.Matrix;

public interface Transform {

    void apply(Matrix matrix, float cx, float cy);

}
