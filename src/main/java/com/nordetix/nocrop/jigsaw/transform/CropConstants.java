/*
 * Holds fixed crop values: four ratio fractions, a default rectangle and a crop size looked up by
 * exact width.
 */
package com.nordetix.nocrop.jigsaw.transform;

import android.graphics.Rect;

import com.nordetix.gifmaker.bean.Size;

public class CropConstants {
	public static final float[] RATIOS = new float[]{0.3333f ,0.3333f ,0.6667f ,0.6667f};
	/**
	 * Only widths of exactly 1080 or 1660 map to a square size; any other width returns null.
	 */
	public static Size getCropSize(Size size) {
		if(size.getWidth() == 1080){
			return new Size(500, 500);
		}else if(size.getWidth() == 1660){
			return new Size(700, 700);
		}
		return null;
	}
	
	public static final Rect DEFAULT_RECT =  new Rect(360, 360, 720, 720);

}
