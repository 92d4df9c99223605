/*
 * Maps the template points onto the container and takes their bounding box. Inside that box it
 * builds a clip path of the named shape, inset by a gap that widens as the block scale drops.
 * Drawing goes through PointsJigsawBlock.drawMasked with that path and the inset bounds. The
 * image's first fit is placed by PointsJigsawBlock.createCoverMatrix over the full bounds.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 形状拼图块: a named shape ("circle", "heart"; any other name is a rounded rectangle) laid into
 * the bounds of the block's template points.
 */
public class ShapeJigsawBlock extends AbsJigsawBlock {

	private String shapeName;
	private RectF mBounds = new RectF();
	private RectF mDrawBounds = new RectF();
	private Path mPath = new Path();
	private float shapeRound;
	private Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PorterDuffXfermode mXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	public ShapeJigsawBlock(Context context, List<android.graphics.Point> points, String shapeName,
			String imagePath, int containerWidth, int containerHeight) {
		super(context, imagePath);
		this.shapeName = shapeName;
		List<PointF> mapped = new ArrayList<PointF>();
		for (android.graphics.Point p : points) {
			// Same mapping as PointsJigsawBlock: template x 540 in a 720-wide container gives 540
			// * 720 / 1080 = 360.
			mapped.add(new PointF(p.x * containerWidth / PointsJigsawBlock.TEMPLATE_SIZE,
					p.y * containerHeight / PointsJigsawBlock.TEMPLATE_SIZE));
		}
		PointsJigsawBlock.computeBounds(mapped, mBounds);
		mMaskPaint.setColor(Color.BLACK);
		mMaskPaint.setStyle(Paint.Style.FILL);
		// Must follow computeBounds, because the gap comes from mBounds. At scale 1 the gap is 0,
		// so the draw bounds start equal to the full bounds.
		scaleBlock(1f);
		setExpectImageSize(Math.max(1, (int) (mBounds.width() * 1.5f)), Math.max(1, (int) (mBounds.height() * 1.5f)));
		initBitmap();
		buildMatrix();
	}

	public String getShapeName() {
		return shapeName;
	}

	private void buildPath() {
		RectF r = mDrawBounds;
		mPath.reset();
		// Calling equals on the literal means a null name falls through to the rounded rectangle.
		if ("circle".equals(shapeName)) {
			mPath.addOval(r, Path.Direction.CW);
		} else if ("heart".equals(shapeName)) {
			float w = r.width(), h = r.height();
			mPath.moveTo(r.centerX(), r.top + h * 0.3f);
			// The right half runs from a notch 30% down the centre line to the bottom point, and
			// the next curve mirrors it back on the left.
			mPath.cubicTo(r.left + w * 0.8f, r.top - h * 0.1f, r.right + w * 0.25f, r.top + h * 0.45f, r.centerX(), r.bottom);
			mPath.cubicTo(r.left - w * 0.25f, r.top + h * 0.45f, r.left + w * 0.2f, r.top - h * 0.1f, r.centerX(), r.top + h * 0.3f);
			mPath.close();
		} else {
			mPath.addRoundRect(r, shapeRound, shapeRound, Path.Direction.CW);
		}
	}

	public void setShapeRound(float shapeRound) {
		this.shapeRound = shapeRound;
		buildPath();
	}

	@Override
	public void scaleBlock(float scale) {
		super.scaleBlock(scale);
		// Gap per side is the shorter side * (1 - getMinScale()) * (1 - scale) / 2. With a shorter
		// side of 400, a min scale of 0.8 and scale 0, that is 400 * 0.2 * 1 / 2 = 40. Unlike
		// PointsJigsawBlock, it uses this block's own side, not a shared minimum.
		float gap = Math.min(mBounds.width(), mBounds.height()) * (1 - getMinScale()) * (1 - scale) / 2;
		mDrawBounds.set(mBounds.left + gap, mBounds.top + gap, mBounds.right - gap, mBounds.bottom - gap);
		buildPath();
	}

	/**
	 * Puts the image back to its first fit.
	 */
	public void resetBlock() {
		buildMatrix();
	}

	@Override
	public void setJigsawBitmap(String imagePath) {
		super.setJigsawBitmap(imagePath);
		buildMatrix();
	}

	@Override
	protected Matrix getSourceMatrix() {
		return PointsJigsawBlock.createCoverMatrix(getImageBitmap(), mBounds);
	}

	@Override
	public boolean contains(float x, float y) {
		// Hit tests use the full rectangle, so taps in the gap or outside a circle or heart still
		// count.
		return mBounds.contains(x, y);
	}

	@Override
	protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
		PointsJigsawBlock.drawMasked(this, state, canvas, paint, mPath, mDrawBounds, mMaskPaint, mXferMode);
	}
}
