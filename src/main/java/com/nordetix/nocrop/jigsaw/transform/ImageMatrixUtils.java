/*
 * Builds initial bitmap-to-view matrices. One fits the whole bitmap inside a bound, the other
 * fills the bound with a centered crop, and both then rotate the result about the bitmap's mapped
 * center. computeFillRect supplies the letterboxed rectangle the fit variant scales to.
 */
package com.nordetix.nocrop.jigsaw.transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class ImageMatrixUtils {

	/**
	 * 创建一个适应宽高的剪切包围框Matrix
	 * 
	 * @param bitmap
	 *            图片
	 * @param bound
	 *            包围框范围
	 * @param initialDegree
	 *            初始化旋转角度
	 * @return 初始化Matrix
	 */
	public static Matrix createFitMatrix(Bitmap bitmap, Rect bound,
			float initialDegree) {
		// Example: a 400x200 bitmap in a 300x300 bound at (10,10) gives fill rect (0,75,300,225),
		// scale 0.75 and translate (10,85), and the center (200,100) maps to (160,160), the
		// rotation pivot.
		Rect r = computeFillRect(bitmap.getWidth(), bitmap.getHeight(),
				bound.width(), bound.height());
		float[] src = new float[] { bitmap.getWidth() / 2f,
				bitmap.getHeight() / 2f };
		float[] dst = src.clone();

		Matrix matrix = new Matrix();
		float scale = r.width() / (float) bitmap.getWidth();
		matrix.postScale(scale, scale);
		matrix.postTranslate(bound.left + r.left, bound.top + r.top);
		matrix.mapPoints(dst, src);
		// Rotating after the scale and translate turns the image in place about its own center,
		// not about the view origin.
		matrix.postRotate(initialDegree, dst[0], dst[1]);
		return matrix;
	}
	
	/**
	 * 创建一个把图片居中并且填满剪切框的matrix
	 * @param bitmap
	 * @param bound
	 * @return
	 */
	public static Matrix createCenterMatrix(Bitmap bitmap, Rect bound,
			float initialDegree) {
		float[] src = new float[] { bitmap.getWidth() / 2f,
				bitmap.getHeight() / 2f };
		float[] dst = src.clone();

		Matrix matrix = new Matrix();
		float scale;
		float scaleX = bound.width() / (float) bitmap.getWidth();
		float scaleY = bound.height() / (float) bitmap.getHeight();
		// The larger factor makes the bitmap cover the whole bound and crop the overflow; e.g.
		// 400x200 into 300x300 picks 1.5, which gives 600x300.
		if (scaleX > scaleY) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}
		matrix.postScale(scale, scale);
		// The centering offset adds the bound's left and top, so the result is centered inside
		// the bound.
		matrix.postTranslate(bound.left + (bound.width() - bitmap.getWidth() * scale) / 2f,
				bound.top + (bound.height() - bitmap.getHeight() * scale) / 2f);
		matrix.mapPoints(dst, src);
		matrix.postRotate(initialDegree, dst[0], dst[1]);
		return matrix;
	}

	/**
	 * 计算适应矩形的图片范围
	 * 
	 * @param bitmapWidth
	 * @param bitmapHeight
	 * @param viewWidth
	 * @param viewHeight
	 * @return
	 */
	public static Rect computeFillRect(int bitmapWidth, int bitmapHeight,
			int viewWidth, int viewHeight) {
		float scaleX = viewWidth / (float) bitmapWidth;
		float scaleY = viewHeight / (float) bitmapHeight;
		float scale = scaleX < scaleY ? scaleX : scaleY;
		float w = bitmapWidth * scale;
		float h = bitmapHeight * scale;
		// left and top are truncated while right and bottom add two ceilings, so the rect can be
		// one pixel wider or taller than the scaled size.
		int left = (int) ((viewWidth - w) / 2);
		int top = (int) ((viewHeight - h) / 2);
		int right = (int) Math.ceil((viewWidth - w) / 2) + (int) Math.ceil(w);
		int bottom = (int) Math.ceil((viewHeight - h) / 2)
				+ (int) Math.ceil(h);

		return new Rect(left, top, right, bottom);
	}

}
