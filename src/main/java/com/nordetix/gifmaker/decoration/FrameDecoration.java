/*
 * Base class for borders drawn around a canvas rectangle. Subclasses supply drawFrame and
 * releaseResources. The base holds a shared Paint and loads bitmaps either from assets or from
 * files under external storage, depending on fromAssets. It builds each of the four edges by
 * tiling one edge image into an off-screen strip. A strip is made once per instance and reused on
 * later draws until clearCachedEdges resets it. createDecorations returns the fixed set of frames
 * the app offers.
 */
package com.nordetix.gifmaker.decoration;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 模板背景，建议用{@link #loadBitmap(Context, String)}获得图片，因为该方法兼容文件和asset的Bitmap加载。
 */
public abstract class FrameDecoration {

	private String name;
	private Paint paint;
	/**
	 * Each cached strip stays null until the first draw that produces it, then keeps the size it
	 * was built for.
	 */
	private Bitmap leftTile, topTile, rightTile, bottomTile;
	private AssetManager assets;
	private int index;
	private boolean fromAssets;
	private String[] names;

	public void setName(String name) {
		this.name = name;
	}

	public FrameDecoration(int index, String[] names, boolean fromAssets) {
		this.index = index;
		this.names = names;
		this.fromAssets = fromAssets;
		initPaint();
	}

	public boolean isFromAssets() {
		return fromAssets;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns 21 decorations. Index -1 is an imageless ColorFrame, index 9 is a StripImageFrame,
	 * and indices 1 to 8 and 10 to 20 are CornerImageFrames. The image frames take asset paths
	 * from string-array resources, and each array's length decides its frame's layout.
	 */
	public static final FrameDecoration[] createDecorations(Context context) {
		return new FrameDecoration[] { new ColorFrame(-1, R.drawable.ic_action_blank, 0),
				new CornerImageFrame(1, context.getResources().getStringArray(R.array.square_frame), true),
				new CornerImageFrame(2, context.getResources().getStringArray(R.array.light), true),
				new CornerImageFrame(3, context.getResources().getStringArray(R.array.lotus), true),
				new CornerImageFrame(4, context.getResources().getStringArray(R.array.bamboo), true),
				new CornerImageFrame(5, context.getResources().getStringArray(R.array.square_frame2), true),
				new CornerImageFrame(6, context.getResources().getStringArray(R.array.square_frame3), true),
				new CornerImageFrame(7, context.getResources().getStringArray(R.array.square_frame4), true),
				new CornerImageFrame(8, context.getResources().getStringArray(R.array.dot), true),
				new StripImageFrame(9, context.getResources().getStringArray(R.array.clothes), true),
				new CornerImageFrame(10, context.getResources().getStringArray(R.array.star), true),
				new CornerImageFrame(11, context.getResources().getStringArray(R.array.cat), true),
				new CornerImageFrame(12, context.getResources().getStringArray(R.array.turtles), true),
				new CornerImageFrame(13, context.getResources().getStringArray(R.array.feather), true),
				new CornerImageFrame(14, context.getResources().getStringArray(R.array.french_style), true),
				new CornerImageFrame(15, context.getResources().getStringArray(R.array.britain_style), true),
				new CornerImageFrame(16, context.getResources().getStringArray(R.array.korea_style), true),
				new CornerImageFrame(17, context.getResources().getStringArray(R.array.japan_style), true),
				new CornerImageFrame(18, context.getResources().getStringArray(R.array.italy_style), true),
				new CornerImageFrame(19, context.getResources().getStringArray(R.array.camera), true),
				new CornerImageFrame(20, context.getResources().getStringArray(R.array.flower), true)
		};
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * @param drawResName
	 *            ,如果是asset里的资源，需要传入完整路径
	 */
	protected Bitmap loadBitmap(Context context, String drawResName) {
		// With fromAssets, the name is an asset path opened through the AssetManager, which is
		// fetched once and reused; an IOException is printed and gives null. Otherwise the name is
		// resolved under external storage and decoded from that file. Either way a failed load
		// comes back as null, which hasInvalidBitmap treats as missing.
		Bitmap find = null;
		if (isFromAssets()) {
			if (assets == null) {
				assets = context.getAssets();
			}
			InputStream in = null;
			try {
				in = assets.open(drawResName);
				find = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.close(in);
			}
		} else {
			find = BitmapFactory.decodeFile(resolvePath(drawResName));
		}
		return find;
	}

	/**
	 * Called only from the file branch of loadBitmap, so it returns a path under the external
	 * storage root; "frames/a.png", for example, becomes that root plus /frames/a.png.
	 */
	private String resolvePath(String fileName) {
		if (isFromAssets()) {
			return fileName;
		} else {
			return new File(Environment.getExternalStorageDirectory(), fileName).getPath();
		}
	}

	public abstract void drawFrame(Context context, Canvas canvas, Rect canvasRect);

	public abstract void releaseResources();

	/**
	 * Builds the left strip on the first call and reuses it afterwards. The edge length is split
	 * into whole tiles of the image's height, and the leftover pixels are shared out among them.
	 * For a 30-pixel tile on a 100-pixel edge: 3 tiles with 10 left over, each grows by 10/3 = 3
	 * to 33 pixels, and the last is stretched to fill the final 34.
	 */
	protected void drawLeftEdge(Canvas canvas, Bitmap edge, Rect canvasRect, int topOffset, int bottomOffset) {
		int width = edge.getWidth();
		int height = edge.getHeight();
		int edgeLength = canvasRect.height() - topOffset - bottomOffset;
		int modulus = edgeLength % height;
		int repeatTime = edgeLength / height;
		// An edge shorter than one tile would give 0 tiles, so the count is raised to 1. This
		// keeps one tile drawn and keeps the division below from being by zero.
		if (repeatTime == 0) {
			repeatTime = 1;
		}
		int streatchH = modulus != 0 ? (modulus / repeatTime) : 0;
		height += streatchH;
		if (leftTile == null) {
			edgeLength = canvasRect.height() - topOffset - bottomOffset;
			// When the corners meet or overlap the length is zero or negative, no strip is made,
			// and nothing is drawn for this edge.
			if (edgeLength > 0) {
				leftTile = Bitmap.createBitmap(width, edgeLength, Bitmap.Config.ARGB_4444);
				Canvas tempCanvas = new Canvas(leftTile);
				tileVertically(tempCanvas, edge, height, repeatTime);
				tempCanvas.setBitmap(null);
			}
		}
		if (leftTile != null) {
			// The destination reaches one pixel past each offset, so the strip overlaps the
			// corners by a pixel. A cached strip is scaled to this rect if canvasRect has changed
			// size since the strip was built.
			Rect leftRect = new Rect(canvasRect.left, canvasRect.top + topOffset-1, canvasRect.left
					+ leftTile.getWidth(), canvasRect.bottom - bottomOffset + 1);
			canvas.drawBitmap(leftTile, null, leftRect, getPaint());
		}
	}

	/**
	 * Same tiling as drawLeftEdge, but along the width, with the image width as the tile size; the
	 * result is cached in topTile and drawn flush with the top.
	 */
	protected void drawTopEdge(Canvas canvas, Bitmap edge, Rect canvasRect, int leftOffset, int rightOffset) {
		int width = edge.getWidth();
		int height = edge.getHeight();
		int edgeLength = canvasRect.width() - leftOffset - rightOffset;
		int modulus = edgeLength % width;
		int repeatTime = edgeLength / width;
		if (repeatTime == 0) {
			repeatTime = 1;
		}
		int streatchW = modulus != 0 ? (modulus / repeatTime) : 0;
		width += streatchW;
		if (topTile == null) {
			edgeLength = canvasRect.width() - leftOffset - rightOffset;
			if (edgeLength > 0) {
				topTile = Bitmap.createBitmap(edgeLength, height, Bitmap.Config.ARGB_4444);
				Canvas tempCanvas = new Canvas(topTile);
				tileHorizontally(tempCanvas, edge, width, repeatTime);
				tempCanvas.setBitmap(null);
			}
		}
		if (topTile != null) {
			Rect topRect = new Rect(canvasRect.left + leftOffset-1, canvasRect.top, canvasRect.right
					- rightOffset + 1, canvasRect.top + topTile.getHeight());
			canvas.drawBitmap(topTile, null, topRect, getPaint());
		}
	}

	/**
	 * Mirrors drawTopEdge, but caches into bottomTile and lines the strip up with
	 * canvasRect.bottom.
	 */
	protected void drawBottomEdge(Canvas canvas, Bitmap edge, Rect canvasRect, int leftOffset, int rightOffset) {
		int width = edge.getWidth();
		int height = edge.getHeight();
		int edgeLength = canvasRect.width() - leftOffset - rightOffset;
		int modulus = edgeLength % width;
		int repeatTime = edgeLength / width;
		if (repeatTime == 0) {
			repeatTime = 1;
		}
		int streatchW = modulus != 0 ? (modulus / repeatTime) : 0;
		width += streatchW;
		if (bottomTile == null) {
			edgeLength = canvasRect.width() - leftOffset - rightOffset;
			if (edgeLength > 0) {
				bottomTile = Bitmap.createBitmap(edgeLength, height, Bitmap.Config.ARGB_4444);
				Canvas tempCanvas = new Canvas(bottomTile);
				tileHorizontally(tempCanvas, edge, width, repeatTime);
				tempCanvas.setBitmap(null);
			}
		}
		if (bottomTile != null) {
			Rect bottomRect = new Rect(canvasRect.left + leftOffset-1, canvasRect.bottom
					- bottomTile.getHeight(), canvasRect.right - rightOffset+1, canvasRect.bottom);
			canvas.drawBitmap(bottomTile, null, bottomRect, getPaint());
		}
	}

	/**
	 * Mirrors drawLeftEdge, but caches into rightTile and lines the strip up with
	 * canvasRect.right.
	 */
	protected void drawRightEdge(Canvas canvas, Bitmap edge, Rect canvasRect, int topOffset, int bottomOffset) {
		int width = edge.getWidth();
		int height = edge.getHeight();
		int edgeLength = canvasRect.height() - topOffset - bottomOffset;
		int modulus = edgeLength % height;
		int repeatTime = edgeLength / height;
		if (repeatTime == 0) {
			repeatTime = 1;
		}
		int streatchH = modulus != 0 ? (modulus / repeatTime) : 0;
		height += streatchH;
		if (rightTile == null) {
			edgeLength = canvasRect.height() - topOffset - bottomOffset;
			if (edgeLength > 0) {
				rightTile = Bitmap.createBitmap(width, edgeLength, Bitmap.Config.ARGB_4444);
				Canvas tempCanvas = new Canvas(rightTile);
				tileVertically(tempCanvas, edge, height, repeatTime);
				tempCanvas.setBitmap(null);
			}
		}
		if (rightTile != null) {
			Rect rightRect = new Rect(canvasRect.right - rightTile.getWidth(), canvasRect.top + topOffset-1,
					canvasRect.right, canvasRect.bottom - bottomOffset+1);
			canvas.drawBitmap(rightTile, null, rightRect, getPaint());
		}
	}

	private void tileVertically(Canvas canvas, Bitmap bitmap, int bitmapHeight, int repeatTime) {
		Rect dstRect = new Rect(0, 0, bitmap.getWidth(), bitmapHeight);
		for (int i = 0; i < repeatTime; i++) {
			canvas.drawBitmap(bitmap, null, dstRect, getPaint());
			// the last tile stretches to the bottom of the canvas
			int step = i == repeatTime - 2 ? canvas.getHeight() - dstRect.bottom : bitmapHeight;
			// The stretch is applied one pass early, because the rect moved here is the one the
			// next pass draws. With a single tile it never applies, and that tile keeps
			// bitmapHeight.
			dstRect.top += bitmapHeight;
			dstRect.bottom += step;
		}
	}

	private void tileHorizontally(Canvas canvas, Bitmap bitmap, int bitmapWidth, int repeatTime) {
		Rect dstRect = new Rect(0, 0, bitmapWidth, bitmap.getHeight());
		for (int i = 0; i < repeatTime; i++) {
			canvas.drawBitmap(bitmap, null, dstRect, getPaint());
			// the last tile stretches to the right edge of the canvas
			int step = i == repeatTime - 2 ? canvas.getWidth() - dstRect.right : bitmapWidth;
			dstRect.left += bitmapWidth;
			dstRect.right += step;
		}
	}

	/**
	 * Stops at the first null or recycled bitmap. An empty argument list returns false.
	 */
	protected boolean hasInvalidBitmap(Bitmap... bitmaps) {
		boolean invalid = false;
		for (Bitmap bitmap : bitmaps) {
			if (bitmap == null || bitmap.isRecycled()) {
				invalid = true;
				break;
			}
		}
		return invalid;
	}

	/**
	 * Since each strip keeps the size it was first built at, call this when the canvas size or the
	 * edge images change so the next draw rebuilds the strips.
	 */
	public void clearCachedEdges() {
		leftTile = null;
		topTile = null;
		rightTile = null;
		bottomTile = null;
	}
}
