/*
 * Builds a border from edge images only, with no corner pieces. The constructor maps a 3- or
 * 5-entry array onto four edge paths. drawFrame reloads the bitmaps when any is missing or
 * recycled. It draws the left and right sides first, then the top and bottom across the full width
 * over them.
 */
package com.nordetix.gifmaker.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class StripImageFrame extends FrameDecoration {
	private Bitmap leftEdge, topEdge, rightEdge, bottomEdge;
	private String leftEdgePath, topEdgePath, rightEdgePath, bottomEdgePath;
	private int layoutType;

	/**
	 * arrays[0] is the name. With three entries, one image serves left and right and one serves
	 * top and bottom. With five, the images are left, top, right and bottom in that order. Other
	 * lengths set no paths.
	 */
	public StripImageFrame(int index, String[] arrays, boolean fromAssets) {
		super(index, arrays, fromAssets);
		resolveLayout(arrays);
		setName(arrays[0]);
		if (layoutType == 1) {
			leftEdgePath = arrays[1];
			topEdgePath = arrays[2];
			rightEdgePath = arrays[1];
			bottomEdgePath = arrays[2];
		} else if (layoutType == 2) {
			leftEdgePath = arrays[1];
			topEdgePath = arrays[2];
			rightEdgePath = arrays[3];
			bottomEdgePath = arrays[4];
		}

	}

	private void resolveLayout(String[] positionLogic) {
		int len = positionLogic.length;
		if (len == 3) {
			layoutType = 1;
		} else {
			if (len == 5) {
				layoutType = 2;
			}
		}
	}

	private void loadBitmaps(Context context) {
		if (hasInvalidBitmap(leftEdge, topEdge, rightEdge, bottomEdge)) {
			leftEdge = loadBitmap(context, leftEdgePath);
			topEdge = loadBitmap(context, topEdgePath);
			if (layoutType == 1) {
				rightEdge = leftEdge;
				bottomEdge = topEdge;
			} else if (layoutType == 2) {
				rightEdge = loadBitmap(context, rightEdgePath);
				bottomEdge = loadBitmap(context, bottomEdgePath);
			}
		}
	}

	@Override
	public void drawFrame(Context context, Canvas canvas, Rect canvasRect) {
		loadBitmaps(context);
		drawAll(canvas, canvasRect);
	}

	private void drawAll(Canvas canvas, Rect canvasRect) {
		drawLeftSide(canvas, leftEdge, canvasRect);
		drawRightSide(canvas, rightEdge, canvasRect);
		drawTopEdge(canvas, topEdge, canvasRect, 0, 0);
		drawBottomEdge(canvas, bottomEdge, canvasRect, 0, 0);
	}

	/**
	 * The side strips run between the top and bottom strips, so their offsets come from the top
	 * and bottom images, which drawFrame loads before drawing.
	 */
	private void drawLeftSide(Canvas canvas, Bitmap left, Rect canvasRect) {
		drawLeftEdge(canvas, left, canvasRect, topEdge.getHeight(), bottomEdge.getHeight());
	}

	private void drawRightSide(Canvas canvas, Bitmap right, Rect canvasRect) {
		drawRightEdge(canvas, right, canvasRect, topEdge.getHeight(), bottomEdge.getHeight());
	}

	/**
	 * Drops the references only; the cached strips in FrameDecoration stay until clearCachedEdges
	 * is called.
	 */
	@Override
	public void releaseResources() {
		leftEdge = topEdge = rightEdge = bottomEdge = null;
	}
}
