/*
 * Holds a pixel rectangle and a rotation angle for one image; the second constructor turns
 * fractions of a reference size into that rectangle.
 */
package com.nordetix.jigsaw.bean;

import android.graphics.Rect;

import com.nordetix.gifmaker.bean.Size;

/**
 * 拼图模板的绘制数据
 */
public class FreeImageDst {

	/**
	 * 图片的真实显示区域
	 */
	private Rect dst;
	/**
	 * 图片的旋转角度
	 */
	private int angle;

	public Rect getDst() {
		return dst;
	}

	public int getAngle() {
		return angle;
	}

	public FreeImageDst(Rect dst, int angle) {
		this.dst = dst;
		this.angle = angle;
	}

	/**
	 * 构造函数
	 * 
	 * @param normalIwh
	 *            相对标准的宽和高
	 * @param sourceLtrb
	 *            相对标准的左上右下的位置
	 * @param angle
	 *            旋转角度
	 */
	public FreeImageDst(Size normalIwh, float[] sourceLtrb, int angle) {
		int leftWidth = normalIwh.getWidth();
		int leftHeight = normalIwh.getHeight();
		int left = Math.round(sourceLtrb[0] * leftWidth);
		int top = Math.round(sourceLtrb[1] * leftHeight);
		int right = Math.round(leftWidth * sourceLtrb[2]);
		int bottom = Math.round(leftHeight * sourceLtrb[3]);
		// Each edge is a fraction times the size, rounded; for example, 1080 by 720 with {0.25, 0,
		// 0.5, 1} gives 270, 0, 540, 720.
		dst = new Rect(left, top, right, bottom);
		this.angle = angle;
	}

}
