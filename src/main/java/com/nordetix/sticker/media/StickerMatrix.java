/*
 * Keeps a sticker's accumulated translation, rotation and scale, and rebuilds an android Matrix
 * from them each time one of them changes. Rotation and scale pivot on the centre of the current
 * bounds. Scale is clamped per axis to configurable limits, and rotation can snap to multiples of
 * 90 degrees. Callers read the result through getMatrix.
 */
package com.nordetix.sticker.media;

import android.graphics.Matrix;

public class StickerMatrix {

    private float[] snapAngles = new float[]{-270, -180, -90, 0, 90, 180, 270,};

    /**
     * This is the rotation last applied to the matrix. It is recomputed only in updateMatrix, so
     * getRotation returns 0 until the first change.
     */
    private float snappedRotation;

    private Matrix matrix;

    private float translateX, translateY, rotation, scaleX, scaleY;

    private int width;
    private float left, top;
    private int height;

    private boolean snapEnabled = false;

    private float minScaleX, minScaleY;
    /**
     * minScale defaults to 0 and maxScale to Float.MAX_VALUE, so scaling is unbounded above until
     * setMaxScale is called.
     */
    private float maxScaleX = Float.MAX_VALUE, maxScaleY = Float.MAX_VALUE;
    private float snapThreshold = 5f;

    public StickerMatrix(int left, int top, int width, int height) {
        this.matrix = new Matrix();
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.width = width;
        this.left = left;
        this.top = top;
        this.height = height;
    }

    /**
     * New bounds move the pivot only at the next translate, rotate or scale, because the matrix is
     * not rebuilt here.
     */
    public void setBounds(int left, int top, int width, int height) {
        this.width = width;
        this.left = left;
        this.top = top;
        this.height = height;
    }

    private void updateMatrix() {
        matrix.reset();
        float px = left + width / 2f;
        float py = top + height / 2f;
        // Because rotation and scale are pre-concatenated, a point is scaled first, then rotated,
        // both about (px, py), and translated last. Translation is therefore not affected by
        // rotation or scale.
        matrix.setTranslate(translateX, translateY);
        snappedRotation = snapRotation();
        matrix.preRotate(snappedRotation, px, py);
        matrix.preScale(scaleX, scaleY, px, py);
    }

    private float snapRotation() {
        // The stored rotation stays unsnapped and only the applied angle snaps, so further
        // rotation can leave a snap zone. With threshold 5, 87 lies inside (85, 95) and applies as
        // 90, while 95 lies outside and applies as 95.
        float snappedRotation = rotation;
        if (snapEnabled) {
            for (float snapAngle : snapAngles) {
                if (isNear(rotation, snapAngle, snapThreshold)) {
                    snappedRotation = snapAngle;
                    break;
                }
            }
        }
        return snappedRotation;
    }

    private boolean isNear(float value, float target, float threshold) {
        return value > target - threshold && value < target + threshold;
    }

    public void translate(float dx, float dy) {
        translateX += dx;
        translateY += dy;
        if (dx != 0 || dy != 0) {
            updateMatrix();
        }
    }

    /**
     * rotate around it's center
     * 
     * @param degrees
     *            rotation in degrees
     */
    public void rotate(float degrees) {
        rotation += degrees;
        // Wraps at most once per call, so 350 + 20 = 370 becomes 10. For steps smaller than 360 in
        // size, rotation stays strictly between -360 and 360.
        if (rotation >= 360) {
            rotation -= 360;
        } else if (rotation <= -360) {
            rotation += 360;
        }
        if (degrees != 0) {
            updateMatrix();
        }
    }

    /**
     * scale around it's center
     * 
     * @param x
     *            x axis scale
     * @param y
     *            y axis scale
     */
    public void scale(float x, float y) {
        // Factors multiply onto the running scale, so a current 1.5 times 2 gives 3, and then each
        // axis is clamped to its own range.
        float tempScaleX = scaleX * x;
        float tempScaleY = scaleY * y;
        if (tempScaleX >= maxScaleX) {
            scaleX = maxScaleX;
        } else if (tempScaleX <= minScaleX) {
            scaleX = minScaleX;
        } else {
            scaleX = tempScaleX;
        }
        if (tempScaleY >= maxScaleY) {
            scaleY = maxScaleY;
        } else if (tempScaleY <= minScaleY) {
            scaleY = minScaleY;
        } else {
            scaleY = tempScaleY;
        }
        if (x != 0 || y != 0) {
            updateMatrix();
        }
    }

    /**
     * get a copy of current matrix
     */
    public Matrix getMatrix() {
        return new Matrix(matrix);
    }

    /**
     * get translate x
     */
    public float getTranslateX() {
        return translateX;
    }

    /**
     * get translate y
     */
    public float getTranslateY() {
        return translateY;
    }

    /**
     * get scale x
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * get scale y
     */
    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return snappedRotation;
    }

    public void setMaxScale(float maxScaleX, float maxScaleY) {
        this.maxScaleX = maxScaleX;
        this.maxScaleY = maxScaleY;
    }

    /**
     * if total scale is less or equals to this scale, it'll be set to this value
     */
    public void setMinScale(float minScaleX, float minScaleY) {
        this.minScaleX = minScaleX;
        this.minScaleY = minScaleY;
    }

    /**
     * if snapEnabled is true, the rotation snaps to [-270, -180, -90, 0, 90, 180, 270] degree
     * when it is within 5 degrees of one of them.
     *
     * @param snapEnabled
     *            default is false
     */

    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

}
