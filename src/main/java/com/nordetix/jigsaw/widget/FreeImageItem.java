/*
 * Lists the three edit states a caller can select: NORMAL, SWITCH and SAVE.
 */
package com.nordetix.jigsaw.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.jigsaw.exception.JigsawException;
import com.nordetix.jigsaw.bean.FreeImageDst;
import com.nordetix.nocrop.jigsaw.transform.ImageMatrixUtils;
import com.nordetix.nocrop.jigsaw.transform.RotatableMatrixHelper;

public class FreeImageItem {

	/**
	 * Owning view; its measured size bounds the drawing layer, and reload removes this item from
	 * its freeImages list on failure.
	 */
	final FreeImageView view;

	private Bitmap bitmap;

	private RotatableMatrixHelper matrixHelper;

	private Path path;

	private Path mappedPath;

	/**
	 * Fill and border color, white unless setColor is called; it also paints the rounded mask that
	 * the bitmap is clipped to.
	 */
	private int color;

	private float borderWidth;

	private String imagePath;

	private FreeImageDst dst;

	/**
	 * Half the shorter bitmap side in bitmap pixels, set on each load; cornerRatio scales it into
	 * a corner radius.
	 */
	private float radius;

	/**
	 * The bitmap's full bounds in its own pixels; mappedRect below is the same box after the
	 * matrix, used to size the drawing layer.
	 */
	private RectF originalRect;

	private RectF mappedRect;

	/** 圆角计算比例 0-1 没有圆角 **/
	private float cornerRatio;

	public FreeImageItem(FreeImageView view, String imagePath,
			FreeImageDst dst, int viewWidth, int viewHeight)
			throws JigsawException {
		super();
		this.view = view;
		color = Color.WHITE;
		if (!TextUtils.isEmpty(imagePath)) {
			this.imagePath = imagePath;
			this.dst = dst;
			load(imagePath, dst, viewWidth, viewHeight);
		}

	}

	public void setColor(int color) {
		this.color = color;
	}

	private void load(String imagePath, FreeImageDst dst, int viewWidth,
			int viewHeight) throws JigsawException {
		bitmap = decodeBitmap(imagePath, viewWidth, viewHeight);
		if (bitmap == null) {
			// A failed decode becomes a JigsawException, so construction or reload fails instead
			// of keeping a null bitmap.
			throw new JigsawException();
		}
		initMatrix(bitmap, dst);
		radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
	}
	
	private Bitmap decodeBitmap(String imagePath, int viewWidth, int viewHeight) {
		return BitmapUtils.decodeSampledBitmap(imagePath, viewWidth, viewHeight);
	}

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}

	private void initMatrix(Bitmap bitmap, FreeImageDst dst) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		matrixHelper = new RotatableMatrixHelper(
				ImageMatrixUtils.createFitMatrix(bitmap, dst.getDst(),
						dst.getAngle()), bitmapWidth, bitmapHeight);
		// The cap keeps the image from scaling past the limit computed below, and rotate snap
		// turns on the snapping logic in the helper's rotate.
		matrixHelper
				.setScaleLimit(true, calcScaleLimit(bitmapWidth, bitmapHeight));
		matrixHelper.setRotateSnap(true);
		initPaths(bitmapWidth, bitmapHeight);
	}

	/**
	 * Returns the smaller of 2000/width and 2000/height, so neither scaled side exceeds 2000 px;
	 * e.g. 1000x500 gives min(2, 4) = 2.
	 */
	private float calcScaleLimit(int bitmapWidth, int bitmapHeight) {
		float maxWidth = 2000;
		float maxHeight = 2000;

		float maxWidthScale = maxWidth / bitmapWidth;
		float maxHeightScale = maxHeight / bitmapHeight;
		return maxWidthScale > maxHeightScale ? maxHeightScale : maxWidthScale;

	}

	private void initPaths(int bitmapWidth, int bitmapHeight) {
		path = new Path();
		path.addRect(new RectF(0, 0, bitmapWidth, bitmapHeight), Path.Direction.CW);
		mappedPath = new Path();
		path.transform(matrixHelper.getMatrix(), mappedPath);
		originalRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		mappedRect = new RectF(originalRect);
		matrixHelper.getMatrix().mapRect(mappedRect, originalRect);
	}

	public void draw(Canvas canvas, Paint bitmapPaint) {
		// The offscreen layer lets the SRC_IN step composite only against this item's own rounded
		// fill, not against what is already on the canvas.
		int saveCount = saveLayer(canvas);
		// 设置圆角效果
		if(cornerRatio > 0){
			// 圆角
			bitmapPaint.setPathEffect(new CornerPathEffect(getCornerPx()));
			bitmapPaint.setStyle(Paint.Style.FILL);
			bitmapPaint.setStrokeWidth(0f);
			bitmapPaint.setColor(color);
			bitmapPaint.setPathEffect(new CornerPathEffect(getCornerPx()));
			canvas.drawPath(mappedPath, bitmapPaint);
			// With SRC_IN the next bitmap draw keeps only the pixels over the rounded fill, which
			// clips the image to rounded corners.
			bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}
		bitmapPaint.setPathEffect(null);
		canvas.drawBitmap(bitmap, matrixHelper.getMatrix(), bitmapPaint);
		// Clear the xfermode before the border so the stroke draws normally and the caller's paint
		// is not left in SRC_IN.
		bitmapPaint.setXfermode(null);
		if (borderWidth > 0) {
			// 设置边框效果
			if(cornerRatio > 0){
				bitmapPaint.setPathEffect(new CornerPathEffect(getCornerPx()));
			}
			drawBorder(canvas, bitmapPaint);
		}
		// Reset the path effect so the caller's paint is not left with a corner effect.
		bitmapPaint.setPathEffect(null);
		canvas.restoreToCount(saveCount);
	}

	/**
	 * Limits the layer to the image's mapped bounds grown by the border width and clamped to the
	 * view's measured size.
	 */
	private int saveLayer(Canvas canvas) {
		int viewWidth = view.getMeasuredWidth();
		int viewHeight = view.getMeasuredHeight();
		int saveCount = canvas.saveLayer(Math.max(mappedRect.left
				- borderWidth, 0), Math.max(mappedRect.top - borderWidth, 0),
				Math.min(mappedRect.right + borderWidth, viewWidth),
				Math.min(mappedRect.bottom + borderWidth, viewHeight), null,
				Canvas.ALL_SAVE_FLAG);
		return saveCount;
	}

	/**
	 * Corner radius in view pixels: an 800x600 bitmap has radius 300, so at helper scale 0.5 and
	 * ratio 0.2 the corner is 0.2 * 300 * 0.5 = 30.
	 */
	private float getCornerPx() {
		return cornerRatio * (radius * matrixHelper.getScale());
	}

	private void drawBorder(Canvas canvas, Paint bitmapPaint) {
		try {
			bitmapPaint.setStyle(Paint.Style.STROKE);
			bitmapPaint.setStrokeWidth(borderWidth);
			bitmapPaint.setColor(color);
			canvas.drawPath(mappedPath, bitmapPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Builds a Region from the mapped outline, clipped to its integer bounds, so hits follow the
	 * rotated shape rather than its bounding box.
	 */
	public boolean contains(int x, int y) {
		RectF r = new RectF();
		mappedPath.computeBounds(r, true);
		Region re = new Region();
		re.setPath(mappedPath, new Region((int) r.left, (int) r.top,
				(int) r.right, (int) r.bottom));
		return re.contains(x, y);
	}

	public void translate(float x, float y) {
		matrixHelper.translate(x, y);
		updatePaths();
	}

	/**
	 * Paths are refreshed only when the helper reports the scale was applied, because it refuses
	 * further growth once the cap is reached.
	 */
	public void scale(float scale) {
		try {
			if (matrixHelper.scale(scale, scale)) {
				updatePaths();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 旋转
	 * 
	 * @param degree
	 */
	public void rotate(float degree) {
		matrixHelper.rotate(degree);
		updatePaths();
	}

	/**
	 * 图片变换后更新对应的视图范围
	 */
	public void updatePaths() {
		mappedPath.reset();
		path.transform(matrixHelper.getMatrix(), mappedPath);
		// mapRect stores the axis-aligned bounds of the transformed rectangle, so after a rotation
		// mappedRect is larger than the image itself.
		matrixHelper.getMatrix().mapRect(mappedRect, originalRect);
	}

	/**
	 * Loads a new file with the same dst, so a fresh fit matrix replaces any earlier moves, scales
	 * or rotations. On failure the item removes itself from the view's list and rethrows, with
	 * imagePath already set to the new path.
	 */
	public void reload(String path, int viewWidth, int viewHeight)
			throws JigsawException {
		bitmap = null;
		this.imagePath = path;
		try {
			load(path, dst, viewWidth, viewHeight);
		} catch (JigsawException e) {
			e.printStackTrace();
			view.freeImages.remove(this);
			throw new JigsawException();
		}
	}

	public void setCornerRatio(float cornerRatio) {
		this.cornerRatio = cornerRatio;
	}

}
