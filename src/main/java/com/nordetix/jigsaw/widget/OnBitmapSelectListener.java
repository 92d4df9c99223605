/*
 * Callback that receives a selected image's path, its bitmap and two float angles.
 */
package com.nordetix.jigsaw.widget;

import android.graphics.Bitmap;

public interface OnBitmapSelectListener {
	public void onBitmapSelected(String path, Bitmap bitmap, float degree, float angle);

}
