/*
 * Supplies a list of image paths and a map of drawables keyed by string.
 */
package com.nordetix.gifmaker.imagespick;

import android.graphics.drawable.BitmapDrawable;

import java.util.List;
import java.util.Map;

interface ImageSource {
	public Map<String, BitmapDrawable> getDrawables();

	public List<String> getPaths();
}
