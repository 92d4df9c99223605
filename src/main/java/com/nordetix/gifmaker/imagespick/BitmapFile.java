/*
 * Decodes an image file into a screen-sized BitmapDrawable, and clears the camera temp directory.
 * decodeFile first reads only the image bounds. It then picks a sample size so the longer side
 * lands near PickerConfig's maximum image size and decodes at RGB_565. The bitmap goes to
 * scaleToScreen, which enlarges it to at least half the screen or passes it to rotateBitmap, and
 * the result is wrapped with a null file.
 */
package com.nordetix.gifmaker.imagespick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.nordetix.gifmaker.constants.AppConstants;

import java.io.File;

public class BitmapFile {
	public BitmapDrawable drawable;
	public File file;

	public BitmapFile(BitmapDrawable drawable, File file) {
		this.drawable = drawable;
		this.file = file;
	}

	/**
	 * Decodes with no rotation and returns only the drawable; any load failure propagates as an
	 * exception.
	 */
	public static BitmapDrawable loadDrawable(File f) throws Exception {
		return decodeFile(f, 0).drawable;
	}

	/**
	 * Deletes each file directly inside the camera temp directory; a missing directory, failed
	 * deletes and any exception are silently ignored.
	 */
	public static void clearCache(Context context) {
		try {
			String tempFilesDir = AppConstants.getCameraTempDir(context);
			if (tempFilesDir != null) {
				File dir = new File(tempFilesDir);
				File[] files = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						file.delete();
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * RGB_565 stores two bytes per pixel; the sample size divides each dimension while decoding,
	 * and BitmapFactory treats values of 1 or less as 1.
	 */
	private static BitmapFactory.Options createOptions(int sampleWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = sampleWidth;

		return options;
	}

	/**
	 * With inJustDecodeBounds set, decoding allocates no pixels and only fills outWidth and
	 * outHeight.
	 */
	private static BitmapFactory.Options createBoundsOptions() {
		BitmapFactory.Options options = createOptions(1);
		options.inJustDecodeBounds = true;
		return options;
	}

	public static BitmapFile decodeFile(File f, float degree) throws Exception {
		Bitmap bitmap = null;
		try {
			final int dstWidth = PickerConfig.getMaxImageSize();
			BitmapFactory.Options boundsOptions = createBoundsOptions();
			BitmapFactory.decodeFile(f.getAbsolutePath(), boundsOptions);
			// The longer side drives the sample size. Example: a 4000x3000 source with a max size
			// of 1080 gives 4000/1080 ≈ 3.70, rounded to 4.
			int srcWidth = Math.max(boundsOptions.outHeight, boundsOptions.outWidth);
			float sampleWidth = srcWidth * 1F / dstWidth;

			int sampleSizeInt = Math.round(sampleWidth);
			BitmapFactory.Options options = createOptions(sampleSizeInt);
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			if (bitmap == null) {
				throw new Exception("Unable to load " + f.toString());
			}
			int bmpSize = MemoryUtils.getBitmapSize(bitmap);
			Log.d("BitmpaFile", String.format("Image original size(%s,%s),max size:%s for %s", boundsOptions.outWidth,
					boundsOptions.outHeight, PickerConfig.getMaxImageSize(), f.getAbsolutePath()));
			Log.d("BitmpaFile", String.format("Image decode size(%s,%s) sampleSize:%s for %s", bitmap.getWidth(),
					bitmap.getHeight(), sampleSizeInt, f.getAbsolutePath()));
		} catch (OutOfMemoryError e) {
			// Turns an out-of-memory error during decoding into a checked Exception, so callers
			// handle it like any other load failure.
			throw new Exception(e);
		}
		// Runs outside the try, so an OutOfMemoryError during scaling or rotation is not
		// converted.
		Bitmap result = scaleToScreen(bitmap, degree);

		BitmapFile wrap = wrap(toDrawable(f.getAbsolutePath(), result));
		return wrap;
	}

	/**
	 * Takes the larger of the two factors needed to reach half the screen on each side; above 1
	 * the bitmap is enlarged through scaleAndCrop, otherwise it goes to rotateBitmap with the
	 * given degree. Example: a 1080x1920 screen and a 400x300 bitmap give 540/400 = 1.35 and
	 * 960/300 = 3.2, so the ratio is 3.2 and the target is 1280x960. Option 2 lets the input be
	 * recycled, so bmp must not be used after this call.
	 */
	public static Bitmap scaleToScreen(Bitmap bmp, float degree) throws BitmapLoadException {
		Bitmap result = null;
		if (bmp == null) {
			throw new BitmapLoadException("Unable to load");
		}
		final int[] screenSize = PickerConfig.getScreenSize();
		final int screenWidth = screenSize[0];
		final int screenHeight = screenSize[1];
		float ratioWidth = screenWidth * 0.5F / bmp.getWidth();
		float ratioHeight = screenHeight * 0.5F / bmp.getHeight();
		float ratio = Math.max(ratioWidth, ratioHeight);
		if (ratio > 1) {
			// 2: recycle the input bitmap
			result = BitmapTransformUtils.scaleAndCrop(bmp, (int) (bmp.getWidth() * ratio), (int) (bmp.getHeight() * ratio), 2, degree);
			Log.d("BitmpaFile",
					String.format("Image decode ratio is:%s ,bmp(%s, %s),so scaleup", ratio, bmp.getWidth(), bmp.getHeight()));
			Log.d("BitmpaFile", String.format("Image decode ratio is:%s ,target(%s,%s)", ratio,
					(int) (bmp.getWidth() * ratio), bmp.getHeight() * ratio));
			Log.d("BitmpaFile", String.format("Image decode ratio is:%s ,extractThumbnail(%s,%s)", ratio,
					result.getWidth(), result.getHeight()));
		} else {
			Log.d("BitmpaFile",
					String.format("Image decode ratio is:%s ,bmp(%s, %s) don't need to scaleup", ratio, bmp.getWidth(),
							bmp.getHeight()));
			result = BitmapTransformUtils.rotateBitmap(bmp, degree, 2);
		}

		return result;
	}

	/**
	 * Decoded results carry no file, so the file field stays null.
	 */
	private static BitmapFile wrap(BitmapDrawable drawable) {
		return new BitmapFile(drawable, null);
	}

	/**
	 * Uses the application's resources, so the drawable's target density comes from the app rather
	 * than any activity.
	 */
	private static BitmapDrawable toDrawable(String f, Bitmap bitmap) throws BitmapLoadException {
		if (bitmap == null) {
			throw new BitmapLoadException("Unable to load " + f);
		}
		return new BitmapDrawable(MyApplication.getInstance().getResources(), bitmap);
	}

}
