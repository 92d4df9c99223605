package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nordetix.nocrop.jigsaw.transform.ImageMatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形拼图块
 * Points come in the 1080 x 1080 template space and are mapped onto the container.
 */
public class PointsJigsawBlock extends AbsJigsawBlock {

	/**
	 * Template coordinates run from 0 to this value on both axes.
	 */
	public static final float TEMPLATE_SIZE = 1080f;

	public enum Length {
		WIDTH, HEIGHT
	}

	private List<PointF> mPoints = new ArrayList<PointF>();
	private Path mDrawPath = new Path();
	private RectF mBounds = new RectF();
	private RectF mDrawBounds = new RectF();
	private float mScaleX, mScaleY;
	/**
	 * 0 shrinks toward the bounds centre, 1 horizontally only, 2 vertically only, 3 to 8 toward
	 * the centre given by the template.
	 */
	private int scaleType;
	private float centerX = -1, centerY = -1;
	private MinLength minLength;
	private float rectRound;
	private float blockScale = 1f;
	private Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PorterDuffXfermode mXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	public PointsJigsawBlock(Context context, List<android.graphics.Point> points, String imagePath,
			int containerWidth, int containerHeight) {
		super(context, imagePath);
		mScaleX = containerWidth / TEMPLATE_SIZE;
		mScaleY = containerHeight / TEMPLATE_SIZE;
		for (int i = 0; i < points.size(); i++) {
			mPoints.add(new PointF(points.get(i).x * mScaleX, points.get(i).y * mScaleY));
		}
		computeBounds(mPoints, mBounds);
		mMaskPaint.setColor(Color.BLACK);
		mMaskPaint.setStyle(Paint.Style.FILL);
		buildPath(mPoints);
		setExpectImageSize(Math.max(1, (int) (mBounds.width() * 1.5f)), Math.max(1, (int) (mBounds.height() * 1.5f)));
		initBitmap();
		buildMatrix();
	}

	static void computeBounds(List<PointF> points, RectF bounds) {
		bounds.setEmpty();
		for (int i = 0; i < points.size(); i++) {
			PointF p = points.get(i);
			if (i == 0) {
				bounds.set(p.x, p.y, p.x, p.y);
			} else {
				bounds.union(p.x, p.y);
			}
		}
	}

	private void buildPath(List<PointF> points) {
		mDrawPath.reset();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				mDrawPath.moveTo(points.get(i).x, points.get(i).y);
			} else {
				mDrawPath.lineTo(points.get(i).x, points.get(i).y);
			}
		}
		mDrawPath.close();
		computeBounds(points, mDrawBounds);
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX * mScaleX;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY * mScaleY;
	}

	/**
	 * The shorter side of this block's bounds.
	 */
	public MinLength getBlockMinLength() {
		MinLength length = new MinLength();
		if (mBounds.width() < mBounds.height()) {
			length.length = (int) mBounds.width();
			length.type = Length.WIDTH;
		} else {
			length.length = (int) mBounds.height();
			length.type = Length.HEIGHT;
		}
		return length;
	}

	/**
	 * Share of the shorter side that stays when the gap is at its widest.
	 */
	public float getMinScaleRatio() {
		return getMinScale();
	}

	/**
	 * The smallest block side of the whole layout: every block uses it for its gap, so all gaps
	 * come out the same width.
	 */
	public void setMinLength(MinLength minLength) {
		this.minLength = minLength;
		scaleBlock(blockScale);
	}

	public void setRectRound(float rectRound) {
		this.rectRound = rectRound * Math.min(mScaleX, mScaleY);
		mMaskPaint.setPathEffect(this.rectRound > 0 ? new CornerPathEffect(this.rectRound) : null);
	}

	public float getRectRound() {
		return rectRound;
	}

	@Override
	public void scaleBlock(float scale) {
		super.scaleBlock(scale);
		blockScale = scale;
		float length = minLength != null ? minLength.length : Math.min(mBounds.width(), mBounds.height());
		float gap = length * (1 - getMinScale()) * (1 - scale) / 2;
		float cx = mBounds.centerX(), cy = mBounds.centerY();
		if (scaleType >= 3 && scaleType <= 8 && centerX >= 0 && centerY >= 0) {
			cx = centerX;
			cy = centerY;
		}
		float kx = mBounds.width() > 0 ? Math.max(0, (mBounds.width() - 2 * gap) / mBounds.width()) : 1;
		float ky = mBounds.height() > 0 ? Math.max(0, (mBounds.height() - 2 * gap) / mBounds.height()) : 1;
		if (scaleType == 1) {
			ky = 1;
		} else if (scaleType == 2) {
			kx = 1;
		}
		List<PointF> scaled = new ArrayList<PointF>();
		for (PointF p : mPoints) {
			scaled.add(new PointF(cx + (p.x - cx) * kx, cy + (p.y - cy) * ky));
		}
		buildPath(scaled);
	}

	/**
	 * Puts the image back to its first fit, as it was when the block was filled.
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
		return createCoverMatrix(getImageBitmap(), mBounds);
	}

	static Matrix createCoverMatrix(Bitmap bitmap, RectF bounds) {
		Matrix matrix = ImageMatrixUtils.createCenterMatrix(bitmap,
				new Rect(0, 0, Math.round(bounds.width()), Math.round(bounds.height())), 0);
		matrix.postTranslate(bounds.left, bounds.top);
		return matrix;
	}

	@Override
	public boolean contains(float x, float y) {
		return polygonContains(mPoints, x, y);
	}

	/**
	 * Even-odd ray test against the template polygon.
	 */
	static boolean polygonContains(List<PointF> points, float x, float y) {
		boolean inside = false;
		for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
			PointF a = points.get(i), b = points.get(j);
			if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
				inside = !inside;
			}
		}
		return inside;
	}

	@Override
	protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
		drawMasked(this, state, canvas, paint, mDrawPath, mDrawBounds, mMaskPaint, mXferMode);
	}

	/**
	 * Shared by the path blocks: the path filled with the mask paint, the image kept only inside
	 * it (SRC_IN), or the "add" picture when empty; in SWITCH state the selected block is dimmed
	 * and the others outlined.
	 */
	static void drawMasked(AbsJigsawBlock block, BlockState state, Canvas canvas, Paint paint, Path path,
			RectF bounds, Paint maskPaint, PorterDuffXfermode xfermode) {
		if (state == BlockState.EMPTY) {
			canvas.save();
			canvas.clipPath(path);
			Drawable empty = block.getEmptyAddDrawable();
			empty.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
			empty.draw(canvas);
			canvas.restore();
			return;
		}
		if (!block.isEmpty()) {
			if (block.getShadowWidth() > 0) {
				// a soft shadow around the block, drawn under it (the image covers the fill)
				Paint shadow = new Paint(maskPaint);
				shadow.setShadowLayer(block.getShadowWidth() * 4, 0, 0, 0x99000000);
				canvas.drawPath(path, shadow);
			}
			int saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null, Canvas.ALL_SAVE_FLAG);
			canvas.drawPath(path, maskPaint);
			paint.setXfermode(xfermode);
			block.drawBitmap(canvas, paint);
			paint.setXfermode(null);
			canvas.restoreToCount(saveCount);
		}
		if (state == BlockState.SWITCH) {
			if (block.isSelected()) {
				paint.setColor(SWITCH_STATE_COVER_COLOR);
				paint.setAlpha(SWITCH_STATE_COVER_ALPHA);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(path, paint);
				paint.setAlpha(255);
			} else {
				block.setPaintBoarderMode(paint);
				canvas.drawPath(path, paint);
				paint.setStyle(Paint.Style.FILL);
			}
		} else if (block.isHasBoarder()) {
			block.setPaintBoarderMode(paint);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
