package com.nordetix.gifmaker.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that fits the view and can be zoomed with two fingers, moved while zoomed, and sent
 * back to its fitted place by a double tap (animated by MatrixAnimator).
 */
public class MatrixImageView extends ImageView {
    /** The user's zoom and pan, applied after the fit-centre placement. */
    Matrix matrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private MatrixChangeListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) {
                    return false;
                }
                matrix.postTranslate(-dx, -dy);
                updateMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                new MatrixAnimator(MatrixImageView.this, new Matrix(matrix), new Matrix()).start();
                return true;
            }
        });
    }

    public void setMatrixChangeListener(MatrixChangeListener listener) {
        this.listener = listener;
    }

    /** Back to the fitted picture, with no zoom. */
    public void reset() {
        matrix.reset();
        updateMatrix();
    }

    boolean isZoomed() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X] > 1.01f;
    }

    /** Applies fit-centre then the user's matrix to the drawable. */
    void updateMatrix() {
        if (drawMatrix == null) {
            // still inside ImageView's constructor
            return;
        }
        Drawable d = getDrawable();
        drawMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            drawMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.postConcat(matrix);
        setImageMatrix(drawMatrix);
        if (listener != null) {
            listener.onMatrixChanged(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the picture keeps the gesture; otherwise the pager may take it.
        getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        return true;
    }
}
