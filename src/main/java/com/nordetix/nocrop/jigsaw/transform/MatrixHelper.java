/*
 * Keeps a working copy of an initial matrix and applies translation, scale and rotation to it.
 * After each step it re-maps the bitmap center, so that scaling and rotation pivot on the image's
 * visible center. Growth is capped at twice the scale measured from the initial matrix.
 */
package com.nordetix.nocrop.jigsaw.transform;

import android.graphics.Matrix;

public class MatrixHelper {
	private Matrix initialMatrix;

	// 当前Matrix
	private Matrix matrix;

	private float scale;

	/**
	 * 记录Matrix变化过程中原始中心点坐标
	 */
	private float[] originalCenter;

	/**
	 * 记录Matrix变化后中心点坐标
	 */
	private float[] mappedCenter;

	// 最大缩放倍数限制，限制为原始设计的两倍
	private float maxScale = 2;

	public MatrixHelper(Matrix initialMatrix, int width, int height) {
		this.initialMatrix = initialMatrix;
		this.scale = 1;
		this.matrix = new Matrix(this.initialMatrix);

		this.originalCenter = new float[] { width / 2f, height / 2f };
		this.mappedCenter = this.originalCenter.clone();
		this.matrix.mapPoints(this.mappedCenter, this.originalCenter);

		this.scale = computeScale(matrix);
		// Replaces the field default; e.g. an initial scale of 0.5 caps growth at 1.0.
		this.maxScale = 2 * this.scale;
	}

	public void translate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		matrix.mapPoints(mappedCenter, originalCenter);

	}

	private float computeScale(Matrix matrix) {
		float[] m = new float[9];
		matrix.getValues(m);
		float mscalex = m[Matrix.MSCALE_X];
		float mskewy = m[Matrix.MSKEW_Y];
		// Length of the matrix's first column, which stays the true scale factor even when the
		// matrix is rotated.
		return (float) Math.sqrt(mscalex * mscalex + mskewy * mskewy);
	}

	public void scale(float sx, float sy) {
		scale = computeScale(matrix);

		if (scale >= maxScale && (sx > 1 || sy > 1)) {
			return;
		}

		if (scale * sx >= maxScale) {
			sx = maxScale / scale;
			sy = sx;
		}

		matrix.postScale(sx, sy, mappedCenter[0], mappedCenter[1]);
		matrix.mapPoints(mappedCenter, originalCenter);
	}

	public void rotate(float degree) {
		matrix.postRotate(degree, mappedCenter[0], mappedCenter[1]);
		matrix.mapPoints(mappedCenter, originalCenter);
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public Matrix getInitialMatrix() {
		return initialMatrix;
	}

}
