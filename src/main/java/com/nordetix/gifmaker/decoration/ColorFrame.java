/*
 * Draws a solid border of one color inside the canvas rectangle; it loads no images. The color
 * lives in the Paint shared from FrameDecoration, so setColor updates both the field and that
 * Paint. A new border width takes effect at the next drawFrame call.
 */
package com.nordetix.gifmaker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ColorFrame extends FrameDecoration {
	private int color = 0;
	private int borderWidth = 40;
	private int resId;

	public ColorFrame(int index, int resId, int color) {
		super(index, null, true);
		this.resId = resId;
		this.color = color;
		getPaint().setColor(color);
	}

	@Override
	public void drawFrame(Context context, Canvas canvas, Rect canvasRect) {
		Paint paint = getPaint();
		// Draws four bands, each borderWidth thick. The top and bottom bands span the full width
		// and the side bands span the full height, so each corner square is painted twice. For
		// example, a 400x300 rect with width 40 gets 400x40 top and bottom bands and 40x300 side
		// bands.
		Rect topRect = new Rect(canvasRect.left, canvasRect.top, canvasRect.right, canvasRect.top + borderWidth);
		canvas.drawRect(topRect, paint);
		Rect bottomRect = new Rect(canvasRect.left, canvasRect.bottom - borderWidth, canvasRect.right,
				canvasRect.bottom);
		canvas.drawRect(bottomRect, paint);
		Rect leftRect = new Rect(canvasRect.left, canvasRect.top, canvasRect.left + borderWidth, canvasRect.bottom);
		canvas.drawRect(leftRect, paint);
		Rect rightRect = new Rect(canvasRect.right - borderWidth, canvasRect.top, canvasRect.right, canvasRect.bottom);
		canvas.drawRect(rightRect, paint);
	}

	public void setColor(int color) {
		this.color = color;
		getPaint().setColor(color);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	/**
	 * This frame holds no bitmaps, so there is nothing to drop.
	 */
	@Override
	public void releaseResources() {

	}

}
