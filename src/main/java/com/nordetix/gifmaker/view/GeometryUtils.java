/*
 * Static geometry helpers for touch and matrix work. Matrix and RectF objects are handed out and
 * taken back through two shared pools, each created with a size of 16. It also computes distance,
 * midpoint, the raw matrix scale entries and inverse point mapping. Objects from an obtain method
 * should go back through the matching recycle method once the caller is done with them, because a
 * recycled object may be handed to a later caller.
 */
package com.nordetix.gifmaker.view;

import android.graphics.Matrix;
import android.graphics.RectF;

public class GeometryUtils {

    private static MatrixPool matrixPool = new MatrixPool(16);
    private static RectFPool rectFPool = new RectFPool(16);

    public static Matrix obtainMatrix() {
        return (Matrix) matrixPool.acquire();
    }

    public static Matrix obtainMatrixCopy(Matrix matrix) {
        // A null source leaves the pooled matrix as it was acquired, with nothing copied into it.
        Matrix copy = (Matrix) matrixPool.acquire();
        if (matrix != null) {
            copy.set(matrix);
        }
        return copy;
    }

    public static void recycleMatrix(Matrix matrix) {
        matrixPool.release(matrix);
    }

    public static RectF obtainRectF() {
        return (RectF) rectFPool.acquire();
    }

    public static RectF obtainRectFFromBounds(
            float left, float top, float right, float bottom) {
        RectF rect = (RectF) rectFPool.acquire();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static void recycleRectF(RectF rect) {
        rectFPool.release(rect);
    }

    /** computes the distance */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /** computes the midpoint */
    public static float[] midpoint(float x1, float y1, float x2, float y2) {
        float[] midpoint = new float[2];
        midpoint[0] = (x1 + x2) / 2;
        midpoint[1] = (y1 + y2) / 2;
        return midpoint;
    }

    public static float[] getMatrixScale(Matrix matrix) {
        float[] scale;
        if (matrix != null) {
            float[] m = new float[9];
            matrix.getValues(m);
            // Reads only the two raw scale entries of the matrix; a null matrix yields {0, 0}.
            scale = new float[] {m[Matrix.MSCALE_X], m[Matrix.MSCALE_Y]};
        } else {
            scale = new float[2];
        }
        return scale;
    }

    public static float[] mapPointsInverse(float[] points, Matrix matrix) {
        float[] mapped;
        if (points == null || matrix == null) {
            mapped = new float[2];
        } else {
            mapped = new float[2];
            // A temporary matrix is borrowed for the inverse and returned to the pool right after.
            // Only the first x,y pair of points is mapped, since the count is 1, so the result
            // always has two entries, and null input also gives {0, 0}.
            Matrix inverse = GeometryUtils.obtainMatrix();
            matrix.invert(inverse);
            inverse.mapPoints(mapped, 0, points, 0, 1);
            GeometryUtils.recycleMatrix(inverse);
        }
        return mapped;
    }
}
