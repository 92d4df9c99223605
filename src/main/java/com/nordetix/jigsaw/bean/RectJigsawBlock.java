/*
 * Draws one image clipped to an axis-aligned rectangle with optional rounded corners. The image is
 * first drawn into a block-sized offscreen bitmap in local coordinates. That bitmap is then
 * composited with SRC_IN over a filled rounded rectangle inside a saved layer, so only pixels
 * inside the shape survive. scaleBlock can shrink the draw rectangle around the block's center,
 * while hit-testing keeps using the full block rectangle.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import com.nordetix.nocrop.jigsaw.transform.ImageMatrixUtils;

import java.lang.ref.WeakReference;

/**
 * 二维拼图块
 * 
 *
 */
public class RectJigsawBlock extends AbsJigsawBlock{
	private Rect mBlockRect;
	private RectF mDrawRect;
	private float rectRound = 0;
	private float mMaxRound = 100;
	private Bitmap mTempBitmap;
	private Canvas mTempCanvas;
	private Xfermode mXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private static final float BITMAP_QUALITY_COEFFICIENT_LOW = 1;
	private static final float BITMAP_QUALITY_COEFFICIENT_NORMAL = 1.5f;
	private static final float BITMAP_QUALITY_COEFFICIENT_HIGH = 2;
	/**
	 * The requested image size is the block size times this factor, e.g. a 200 by 100 block asks
	 * for a 300 by 150 image.
	 */
	private float mBitmapQulityCofficient = BITMAP_QUALITY_COEFFICIENT_NORMAL;
	
	public RectJigsawBlock(Context context, String imagePath,Rect rect){
		super(context,imagePath);
		mBlockRect = new Rect(rect);
		mTempBitmap = new WeakReference<Bitmap>(Bitmap.createBitmap(
				mBlockRect.width(), mBlockRect.height(), Bitmap.Config.ARGB_4444))
				.get();
		mTempCanvas = new Canvas(mTempBitmap);
		mMaxRound = getMaxRectRound();
		mDrawRect = new RectF(rect);
		setExpectImageSize((int) (mBlockRect.width() * mBitmapQulityCofficient),
				(int) (mBlockRect.height() * mBitmapQulityCofficient));
		initBitmap();
		buildMatrix();
	}
	/**
	 * Returns half the shorter side, the radius at which the corners on that side meet;
	 * setRectRound scales this value.
	 */
	private float getMaxRectRound() {
		if (mBlockRect.width() > mBlockRect.height()) {
			return mBlockRect.height() / 2F;
		}
		return mBlockRect.width() / 2F;
	}
	@Override
	protected Matrix getSourceMatrix() {
		// Targets a rectangle at the origin because the bitmap is drawn into the block-sized temp
		// canvas, not the main canvas.
		Matrix matrix = ImageMatrixUtils.createCenterMatrix(getImageBitmap(),
				new Rect(0, 0, mBlockRect.width(), mBlockRect.height()),
				0);
		return matrix;
	}
	@Override
	public boolean contains(float x, float y) {
		return mBlockRect.contains((int) x, (int) y);
	}
	
	@Override
	protected void onDraw(BlockState blockState, Canvas canvas, Paint paint) {
		super.onDraw(blockState, canvas, paint);
		// The layer limits SRC_IN to the rounded rectangle drawn for this block, so pixels that
		// other blocks painted earlier are not affected.
		int saveCount = canvas.saveLayer(mDrawRect.left, mDrawRect.top, mDrawRect.right, mDrawRect.bottom, null, Canvas.ALL_SAVE_FLAG);
		drawBitmapByState(blockState, canvas, paint);
		if (isHasBoarder()) {
			drawBoarder(canvas, paint);
		}
		canvas.restoreToCount(saveCount);
	}
	private void drawBoarder(Canvas canvas, Paint paint) {
		setPaintBoarderMode(paint);
		canvas.drawRect(mDrawRect.left,mDrawRect.top,mDrawRect.right,mDrawRect.bottom, paint);
	}
	private void drawBitmapByState(BlockState blockState, Canvas canvas, Paint paint) {
		switch (blockState) {
		case NORMAL:
			drawNormal(canvas, paint);
			break;
		case EMPTY:
			drawEmpty(canvas, paint);
			break;
		case SWITCH:
			drawSwitch(canvas, paint);
			break;
		case SAVE:
			drawSave(canvas, paint);
			break;
		}
	}
	private void drawNormal(Canvas canvas, Paint paint) {
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(mDrawRect, rectRound, rectRound, paint);
		paint.setXfermode(mXferMode);
		// Clears the previous frame's pixels so nothing stays where the new image does not cover.
		mTempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawBitmap(mTempCanvas, null);
		canvas.drawBitmap(mTempBitmap, mBlockRect.left, mBlockRect.top,
				paint);
		// Resets the transfer mode because the paint is shared with later drawing.
		paint.setXfermode(null);
	}
	private void drawSave(Canvas canvas, Paint paint) {
		if(!isEmpty()){
			drawNormal(canvas, paint);
		}
	}
	private void drawSwitch(Canvas canvas, Paint paint) {
		if(!isEmpty()){
			drawNormal(canvas, paint);
		}
		if(isSelected()){
			drawSwitchStateCover(canvas, paint);
		} else {
			drawBoarder(canvas, paint);
		}
	}
	
	private void drawSwitchStateCover(Canvas canvas, Paint paint) {
		paint.setColor(Color.BLACK);
		// Translucent black over the full block marks the selected block; alpha is then restored
		// so the shared paint draws opaque again.
		paint.setAlpha(SWITCH_STATE_COVER_ALPHA);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(mBlockRect, paint);
		paint.setAlpha(255);
	}
	private void drawEmpty(Canvas canvas, Paint paint) {
		Drawable emptyDrawable = getEmptyAddDrawable();
		emptyDrawable.setBounds(new Rect((int)mDrawRect.left,(int)mDrawRect.top,(int)mDrawRect.right,(int)mDrawRect.bottom));
		emptyDrawable.draw(canvas);
	}
	
	public float getRectRound() {
		return rectRound;
	}
	/**
	 * Takes a fraction of the maximum radius, e.g. 0.5 on a 200 by 100 block gives a radius of 25.
	 */
	public void setRectRound(float rectRound) {
		this.rectRound = this.mMaxRound * rectRound;
	}
	
	@Override
	public void setJigsawBitmap(String path) {
		super.setJigsawBitmap(path);
		buildMatrix();
	}
	@Override
	public void scaleBlock(float scaleFactor) {
		// Insets each side by half of the block's shrinkable part: scaleFactor 1 keeps the full
		// rectangle and 0 shrinks it to minScale of its size, e.g. width 200 with minScale 0.8 and
		// factor 0 gives an offset of 20 and a width of 160.
		float offsetX = mBlockRect.width() * (1 - getMinScale()) * (1 - scaleFactor) / 2;
		float offsetY =  mBlockRect.height() * (1 - getMinScale()) * (1 - scaleFactor) / 2;
		
		mDrawRect.set(mBlockRect);
		mDrawRect.left  = mDrawRect.left + offsetX;
		mDrawRect.right = mDrawRect.right - offsetX;
		mDrawRect.top = mDrawRect.top + offsetY;
		mDrawRect.bottom = mDrawRect.bottom - offsetY;
		
	}
	
	
	
	
}
