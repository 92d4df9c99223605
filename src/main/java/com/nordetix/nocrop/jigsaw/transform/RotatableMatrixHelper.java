/*
 * Works like MatrixHelper, but the scale cap and rotation snapping are each optional and stay off
 * until their setters enable them. Scaling and rotation pivot on the tracked bitmap center, and
 * scale reports whether it changed the matrix.
 */
package com.nordetix.nocrop.jigsaw.transform;

import android.graphics.Matrix;
import android.util.Log;

public class RotatableMatrixHelper {

	private boolean rotateSnap;

	private Matrix initialMatrix;

	private Matrix matrix;

	/**
	 * Refreshed only in the constructor and in scale calls while the cap is on, so getScale can
	 * lag behind later changes.
	 */
	private float scale = 1;

	private float[] originalCenter;

	private float[] mappedCenter;

	/**
	 * scaleLimited确实是否启动缩放限制
	 */
	private boolean scaleLimited;

	private float maxScale = 1.5f;

	/**
	 * Sum of rotation steps held back while the matrix sits at an exact right angle.
	 */
	private float cachedAngle;

	private float snapThreshold = 5f;

	public RotatableMatrixHelper(Matrix initialMatrix, int width, int height) {
		this.rotateSnap = false;
		this.scaleLimited = false;
		this.initialMatrix = initialMatrix;
		this.scale = 1;
		this.maxScale = 1.5f;
		this.cachedAngle = 0;
		this.snapThreshold = 5f;

		this.matrix = new Matrix(this.initialMatrix);

		this.originalCenter = new float[] { width / 2f, height / 2f };
		this.mappedCenter = this.originalCenter.clone();
		this.matrix.mapPoints(this.mappedCenter, this.originalCenter);

		this.scale = computeScale(matrix);

	}

	public void translate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		matrix.mapPoints(mappedCenter, originalCenter);

	}

	public boolean scale(float sx, float sy) {
		boolean result = false;
		if (isScaleLimited()) {
			scale = computeScale(matrix);
			if (scale >= maxScale && (sx > 1 || sy > 1)) {
				return result;
			}

			// Clamp so the result lands exactly on the cap: scale 1.8, cap 2 and sx 1.2 give sx =
			// 2/1.8 ≈ 1.11, with sy forced equal.
			if (scale * sx >= maxScale) {
				sx = maxScale / scale;
				sy = sx;
			}
		}
		result = true;
		matrix.postScale(sx, sy, mappedCenter[0], mappedCenter[1]);
		matrix.mapPoints(mappedCenter, originalCenter);
		return result;
	}

	public void rotate(float degree) {
		// 吸附效果
		if (rotateSnap) {
			float initialAngle = computeRotation(matrix);
			// Wraps delta into -180..180 by adding or subtracting 360; e.g. 200 becomes -160.
			float delta = initialAngle - degree;
			if (delta > 180) {
				delta += -180;
				delta = delta - 180;
			} else if (delta < -180) {
				delta = 180 - (Math.abs(delta) - 180);
			}
			// At an exact 0, 90 or 180 the step is withheld so the image sticks; steps of 2 then 4
			// cache 6, which passes the 5-degree test below and is applied at once.
			if (initialAngle == 0 || (Math.abs(initialAngle) == 90)
					|| ((Math.abs(initialAngle) == 180))) {
				cachedAngle += degree;
				Log.e("ANGLE", "cache rotate angle is " + cachedAngle);
				degree = 0;
			} else {
				// Otherwise a delta near 0, ±90 or ±180 replaces the raw step with an amount built
				// from the current angle.
				if (delta > -snapThreshold && delta < snapThreshold) {
					degree = initialAngle;
				} else if (delta > (90 - snapThreshold)
						&& delta < (90 + snapThreshold)) {
					degree = initialAngle - 90;
				} else if (delta > (-90 - snapThreshold)
						&& delta < (-90 + snapThreshold)) {
					degree = initialAngle + 90;
				} else if (delta > -180 && delta < (-180 + snapThreshold)) {
					degree = initialAngle + 180;
				} else if (delta < 180 && delta > (180 - snapThreshold)) {
					degree = initialAngle - 180;
				}
			}
			if (Math.abs(cachedAngle) >= snapThreshold) {
				degree = cachedAngle;
				cachedAngle = 0;
			}
		}
		if (degree != 0) {
			matrix.postRotate(degree, mappedCenter[0], mappedCenter[1]);
			matrix.mapPoints(mappedCenter, originalCenter);
		}
	}

	public Matrix getMatrix() {
		return matrix;

	}

	private float computeScale(Matrix matrix) {
		float[] m = new float[9];
		matrix.getValues(m);
		float mscalex = m[Matrix.MSCALE_X];
		float mskewy = m[Matrix.MSKEW_Y];
		return (float) Math.sqrt(mscalex * mscalex + mskewy * mskewy);
	}

	private float computeRotation(Matrix matrix) {
		float[] m = new float[9];
		matrix.getValues(m);
		// atan2 of skew-x over scale-x, converted to degrees and rounded, so the exact-angle tests
		// in rotate can compare with ==.
		return Math.round(Math.atan2(m[Matrix.MSKEW_X], m[Matrix.MSCALE_X])
				* (180 / Math.PI));
	}

	public float getScale() {
		return scale;
	}

	public boolean isScaleLimited() {
		return scaleLimited;
	}

	public void setScaleLimit(boolean scaleLimited, float maxScale) {
		this.scaleLimited = scaleLimited;
		this.maxScale = maxScale;
	}

	public void setRotateSnap(boolean rotateSnap) {
		this.rotateSnap = rotateSnap;
	}

}
