/*
 * Builds a border from eight image pieces: four corners drawn at their natural size and four edges
 * tiled across the space between them. The constructor maps an array of paths onto those pieces
 * according to the array's length. drawFrame loads the bitmaps when needed, then draws the corners
 * first and the edges after them. Edge tiling and strip caching come from FrameDecoration.
 * releaseResources only drops the bitmap references, so the next drawFrame loads them again from
 * the stored paths.
 */
package com.nordetix.gifmaker.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CornerImageFrame extends FrameDecoration {

	private Bitmap bottomLeftCorner, bottomRightCorner, topLeftCorner, topRightCorner;
	private Bitmap leftEdge, topEdge, rightEdge, bottomEdge;
	private String bottomLeftPath, bottomRightPath, topLeftPath, topRightPath, leftEdgePath, topEdgePath, rightEdgePath,
			bottomEdgePath;
	private int layoutType;

	/**
	 * positionLogic[0] is the frame name. The rest lists the pieces clockwise, starting from the
	 * left edge. The 7-entry form leaves out the right and bottom edges and reuses the left and
	 * top edge paths in their place.
	 */
	public CornerImageFrame(int index, String[] positionLogic, boolean fromAssets) {
		super(index, positionLogic, fromAssets);
		resolveLayout(positionLogic);
		setName(positionLogic[0]);
		if (layoutType == 2) {
			leftEdgePath = positionLogic[1];
			topLeftPath = positionLogic[2];
			topEdgePath = positionLogic[3];
			topRightPath = positionLogic[4];
			rightEdgePath = positionLogic[5];
			bottomRightPath = positionLogic[6];
			bottomEdgePath = positionLogic[7];
			bottomLeftPath = positionLogic[8];
		} else if (layoutType == 1) {
			leftEdgePath = positionLogic[1];
			topLeftPath = positionLogic[2];
			topEdgePath = positionLogic[3];
			topRightPath = positionLogic[4];
			rightEdgePath = leftEdgePath;
			bottomRightPath = positionLogic[5];
			bottomEdgePath = topEdgePath;
			bottomLeftPath = positionLogic[6];
		}

	}

	/**
	 * A length of 9 gives layout 2, with separate right and bottom edges, and 7 gives layout 1,
	 * with shared edges. Any other length leaves layoutType at 0 and every path null.
	 */
	private void resolveLayout(String[] positionLogic) {
		int len = positionLogic.length;
		if (len == 9) {
			layoutType = 2;
		} else {
			if (len == 7) {
				layoutType = 1;
			}
		}
	}

	@Override
	public void drawFrame(Context context, Canvas canvas, Rect canvasRect) {
		loadBitmaps(context);
		drawAll(canvas, canvasRect);
	}

	private void drawAll(Canvas canvas, Rect canvasRect) {
		drawCorners(canvas, canvasRect);
		drawEdges(canvas, canvasRect);
	}

	private void drawEdges(Canvas canvas, Rect canvasRect) {
		drawLeftSide(canvas, canvasRect);
		drawRightSide(canvas, canvasRect);
		drawTopSide(canvas, canvasRect);
		drawBottomSide(canvas, canvasRect);
	}

	/**
	 * Each edge's offsets are the sizes of the corners at its ends, so the strip fills only the
	 * gap between them. For example, a 40-pixel-high top-right corner and a 30-pixel-high
	 * bottom-right corner leave a right edge 70 pixels shorter than the canvas.
	 */
	private void drawRightSide(Canvas canvas, Rect canvasRect) {
		int topOffset = topRightCorner.getHeight();
		int bottomOffset = bottomRightCorner.getHeight();
		drawRightEdge(canvas, rightEdge, canvasRect, topOffset, bottomOffset);
	}

	private void drawTopSide(Canvas canvas, Rect canvasRect) {
		int leftOffset = topLeftCorner.getWidth();
		int rightOffset = topRightCorner.getWidth();
		drawTopEdge(canvas, topEdge, canvasRect, leftOffset, rightOffset);
	}

	private void drawBottomSide(Canvas canvas, Rect canvasRect) {
		int leftOffset = bottomLeftCorner.getWidth();
		int rightOffset = bottomRightCorner.getWidth();
		drawBottomEdge(canvas, bottomEdge, canvasRect, leftOffset, rightOffset);
	}

	private void drawLeftSide(Canvas canvas, Rect canvasRect) {
		int topOffset = topLeftCorner.getHeight();
		int bottomOffset = bottomLeftCorner.getHeight();
		drawLeftEdge(canvas, leftEdge, canvasRect, topOffset, bottomOffset);
	}

	/**
	 * A null source rect and a destination the size of the bitmap draw each corner unscaled, flush
	 * with its corner of canvasRect.
	 */
	private void drawCorners(Canvas canvas, Rect canvasRect) {
		Rect leftTopRect = new Rect(canvasRect.left, canvasRect.top, canvasRect.left + topLeftCorner.getWidth(),
				canvasRect.top + topLeftCorner.getHeight());
		canvas.drawBitmap(topLeftCorner, null, leftTopRect, getPaint());

		Rect rightTopRect = new Rect(canvasRect.right - topRightCorner.getWidth(), canvasRect.top, canvasRect.right,
				canvasRect.top + topRightCorner.getHeight());
		canvas.drawBitmap(topRightCorner, null, rightTopRect, getPaint());

		Rect leftBottomRect = new Rect(canvasRect.left, canvasRect.bottom - bottomLeftCorner.getHeight(),
				canvasRect.left + bottomLeftCorner.getWidth(), canvasRect.bottom);
		canvas.drawBitmap(bottomLeftCorner, null, leftBottomRect, getPaint());

		Rect rightBottomRect = new Rect(canvasRect.right - bottomRightCorner.getWidth(), canvasRect.bottom
				- bottomRightCorner.getHeight(), canvasRect.right, canvasRect.bottom);
		canvas.drawBitmap(bottomRightCorner, null, rightBottomRect, getPaint());
	}

	private void loadBitmaps(Context context) {
		// reload all bitmaps if any of them is missing or recycled
		if (hasInvalidBitmap(bottomLeftCorner, bottomRightCorner, topLeftCorner, topRightCorner, leftEdge, topEdge,
				rightEdge, bottomEdge)) {
			topRightCorner = loadBitmap(context, topRightPath);
			bottomLeftCorner = loadBitmap(context, bottomLeftPath);
			bottomRightCorner = loadBitmap(context, bottomRightPath);
			topLeftCorner = loadBitmap(context, topLeftPath);
			leftEdge = loadBitmap(context, leftEdgePath);
			topEdge = loadBitmap(context, topEdgePath);
			// In layout 1 the right and bottom edges point at the same Bitmap objects as the left
			// and top edges instead of loading copies.
			if (layoutType == 2) {
				rightEdge = loadBitmap(context, rightEdgePath);
				bottomEdge = loadBitmap(context, bottomEdgePath);
			} else if (layoutType == 1) {
				rightEdge = leftEdge;
				bottomEdge = topEdge;
			}
		}
	}

	/**
	 * Drops the references without recycling them. The edge strips cached in FrameDecoration stay
	 * until clearCachedEdges is called.
	 */
	@Override
	public void releaseResources() {
		bottomEdge = leftEdge = rightEdge = topEdge = null;
		bottomLeftCorner = bottomRightCorner = topLeftCorner = topRightCorner = null;
	}
}
