/*
 * Bitmap helpers for collages. One saves a bitmap as a JPEG under AppConstants.rootDir and
 * announces it to the gallery and the media scanner. One renders a view at the configured save
 * width. Others fit a bitmap to fill a view through a Matrix and read scale, translation and
 * rotation back from a Matrix. getScale reuses one static array across calls, while the other
 * getters allocate their own.
 */
package com.nordetix.gifmaker.shapejigsaw.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.shapejigsaw.model.ScaleOffset;
import com.nordetix.net.http.ImageDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class BitmapUtils {
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "png", "gif", "bmp", "jpeg", "jfif", "tif", "tiff", "ico"};

	/**
	 * 保存图片到图库中
	 */
	public static Uri saveBitmapToGallery(Context context, Bitmap src) {
		File file = new File(AppConstants.rootDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// 保存图片
		String baseName = DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA)).toString();
		String fileName = baseName + ".jpg";
		FileOutputStream fos = null;
		File storeImage = new File(file, fileName);
		for (int i = 1; storeImage.exists(); i++) {
			storeImage = new File(file, baseName + "_" + i + ".jpg");
		}
		try {
			fos = new FileOutputStream(storeImage);
			// The bitmap is written at JPEG quality 100, the highest.
			src.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			ImageDecoder.addToGallery(context, storeImage);
			scanMediaFile(context, storeImage.getAbsolutePath());
			// A file Uri is returned on success, and an IOException such as a file that can't be
			// created yields null. The finally block closes the stream in both cases.
			return Uri.fromFile(storeImage);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * The drawer's save size (1080 or 1660): the width of a saved collage.
     */
    public static int getSaveSize(Context context) {
        // The value is "resolution" read from the "resolution_info" preferences, and it falls back
        // to 1080 when never set.
        return context.getSharedPreferences("resolution_info", Context.MODE_PRIVATE).getInt("resolution", 1080);
    }

    /**
     * The frame drawn over white into a bitmap as wide as the save size, its ratio kept.
     */
    public static Bitmap drawAtSaveSize(View frame) {
        int width = getSaveSize(frame.getContext());
        // Math.max(1, ...) prevents a division by zero for an unmeasured view, and the height is
        // clamped the same way because createBitmap rejects zero sizes. For example, a save width
        // of 1080 and a 540×720 view give scale 2 and a 1080×1440 bitmap.
        float scale = width / (float) Math.max(1, frame.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(frame.getHeight() * scale)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        // Scaling the canvas rather than the view lets the view draw at its laid-out size into the
        // larger bitmap.
        canvas.scale(scale, scale);
        frame.draw(canvas);
        return bitmap;
    }

    private static void scanMediaFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The ACTION_MEDIA_SCANNER_SCAN_FILE broadcast asks the media scanner to index the saved
        // file so it appears in galleries.
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

	/**
	 * This is a center-crop fit. It takes the larger axis scale so the bitmap covers the whole
	 * view, then centers the overflow evenly. For example, a 200×100 bitmap in a 300×300 view
	 * gives scale 3, a 600×300 result, dx -150 and dy 0. A null bitmap leaves the matrix untouched
	 * and returns scale 1 with zero offsets.
	 */
	public static ScaleOffset computeFitTransform(Matrix matrix, Bitmap bitmap, int imageViewWidth, int imageViewHeight) {
		ScaleOffset scaleOffset = new ScaleOffset();

		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			float widthScale = imageViewWidth / (float) bitmapWidth;
			float heightScale = imageViewHeight / (float) bitmapHeight;
            float scale = Math.max(widthScale, heightScale);

            float dy = ((imageViewHeight - (bitmapHeight * scale)) * 0.5f);
            float dx = (imageViewWidth - (bitmapWidth * scale)) * 0.5f;

			matrix.setScale(scale, scale);
			// Offsets are truncated toward zero before use, so the matrix and the returned
			// ScaleOffset hold the same whole-pixel values.
			matrix.postTranslate((int) dx, (int) dy);

			scaleOffset.scale = scale;
			scaleOffset.offsetX = (int) dx;
			scaleOffset.offsetY = (int) dy;
		}

		return scaleOffset;
	}

    /**
     * This is a scratch array shared by every getScale call.
     */
    private static float[] matrixValues = new float[9];

	/**
	 * 矩阵的缩放比例
	 */
	public static float getScale(Matrix matrix) {
        for (int i = 0; i < matrixValues.length; i++) {
            matrixValues[i] = 0;
        }
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MSCALE_X];
		float y = matrixValues[Matrix.MSKEW_Y];
		// The scale is the length of the first column, which still holds when the matrix is also
		// rotated. For example, scale 2 rotated 90 degrees leaves MSCALE_X at 0 and MSKEW_Y at 2,
		// giving 2.
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float getTranslateX(Matrix matrix) {
		float values[] = new float[9];
		matrix.getValues(values);
		// After computeFitTransform this equals the returned offsetX, because the translation is
		// posted after the scale.
		return values[Matrix.MTRANS_X];
	}

	public static float getTranslateY(Matrix matrix) {
		float values[] = new float[9];
		matrix.getValues(values);
		return values[Matrix.MTRANS_Y];
	}

	public static float getRotation(Matrix matrix) {
		float values[] = new float[9];
		matrix.getValues(values);
		// The angle comes from atan2(MSKEW_X, MSCALE_X), is converted to degrees and is rounded to
		// a whole degree. For example, MSKEW_X -0.5 and MSCALE_X 0.866 give -30.
		double rValue = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
		double angle = rValue * (180 / Math.PI);
		return Math.round(angle);
	}

}
