/*
 * Holds the watermark drawable ids and persists the selected one through PrefsUtils under
 * "watermark" and "key_selected_watermark_index", defaulting to 0.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;

import com.nordetix.gifmaker.R;

public class WatermarkPrefs {
	private static final int[] watermarkIds = {
		R.drawable.watermark_0_4x3
	};
	public static int[] getWatermarkIds() {
		// Returns the shared array itself, so a caller that writes into it changes it for every
		// other caller.
		return watermarkIds;
	}
	
	public static int getSelectedWatermarkIndex(Context context) {
		return PrefsUtils.getInt(context, "watermark", "key_selected_watermark_index", 0);
	}
	public static void setSelectedWatermarkIndex(Context context,int index) {
		PrefsUtils.putInt(context, "watermark", "key_selected_watermark_index", index);
	}
}
