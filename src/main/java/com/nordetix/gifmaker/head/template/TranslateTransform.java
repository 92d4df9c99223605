/*
 * Shifts the head matrix by fixed integer pixel offsets after earlier steps. It ignores the center
 * it is given, since a shift needs no pivot.
 */
package com.nordetix.gifmaker.head.template;

import android.graphics.Matrix;

public class TranslateTransform implements Transform {

    private int transX;
    private int transY;

    public void setTransY(int transY) {
        this.transY = transY;
    }


    public void setTransX(int transX) {
        this.transX = transX;
    }


    @Override
    public void apply(Matrix matrix, float cx, float cy) {
        matrix.postTranslate(transX, transY);
    }
}
