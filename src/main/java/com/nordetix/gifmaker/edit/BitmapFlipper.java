package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Mirrors a block's bitmap: direction 0 left to right, 1 top to bottom. The source bitmap is left
 * as it is.
 */
class BitmapFlipper {

	Bitmap flip(Bitmap bitmap, int direction) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		if (direction == 0) {
			matrix.postScale(-1, 1);
		} else {
			matrix.postScale(1, -1);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
