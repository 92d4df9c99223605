/*
 * A filter whose pixel work is done in native code. apply copies the bitmap's pixels into an int
 * array and hands them to FilterJni.process with the type and size. It then builds a new ARGB_8888
 * bitmap from that same array, so the result is whatever the native side leaves there. It reads no
 * config.
 */
package com.nordetix.filter.jni;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.core.BaseFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**本地(JNI)滤镜：类型0与1000以上，像素交给本地库处理**/
public class NativeFilter extends BaseFilter {

	public NativeFilter(int type) {
		super(type);
	}

	@Override
	protected void readConfig(Context context, JSONObject json) throws JSONException {
	}

	@Override
	public Bitmap apply(Context context, Bitmap bitmap, boolean original) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 1000x1000 bitmap needs 1,000,000 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		FilterJni.process(getType(), pixels, width, height);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public boolean hasArguments() {
		return false;
	}
}
