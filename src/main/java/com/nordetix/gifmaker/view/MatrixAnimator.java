/*
 * Animates a MatrixImageView from one matrix to another: it runs a value from 0 to 1 and blends
 * all nine matrix entries linearly on each frame.
 */
package com.nordetix.gifmaker.view;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    private float[] startValues = new float[9];
    private float[] endValues = new float[9];
    private float[] currentValues = new float[9];
    final MatrixImageView view;

    public MatrixAnimator(MatrixImageView view, Matrix startMatrix, Matrix endMatrix, long duration) {
        this.view = view;
        setFloatValues(0, 1);
        setDuration(duration);
        addUpdateListener(this);
        startMatrix.getValues(startValues);
        // The entries are copied now, so changing either matrix after construction does not alter
        // the animation.
        endMatrix.getValues(endValues);
    }

    public MatrixAnimator(MatrixImageView view, Matrix startMatrix, Matrix endMatrix) {
        this(view, startMatrix, endMatrix, 200);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (float) animation.getAnimatedValue();
        for (int i = 0; i < 9; ++i) {
            // Example: an entry going from 1 to 3 is 2 at f = 0.5.
            currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * f;
        }
        view.matrix.setValues(currentValues);
        view.updateMatrix();
        view.invalidate();
    }
}
