/*
 * Rotates the head matrix by a set number of degrees around the given center, after earlier steps.
 */
package com.nordetix.gifmaker.head.template;

import android.graphics.Matrix;

public class RotateTransform implements Transform {

    private float degree;

    public void setDegree(float degree) {
        this.degree = degree;
    }

    @Override
    public void apply(Matrix matrix, float cx, float cy) {
        matrix.postRotate(degree, cx, cy);
    }
}
