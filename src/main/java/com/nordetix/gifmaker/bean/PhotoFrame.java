/*
 * Builds the list of photo frames the user can pick from app resources: a default entry first,
 * then one image entry for each name in the frames string array. Each PhotoFrame holds a category,
 * a display name and two drawable resource ids, set once in the constructor and read through
 * getters.
 */
package com.nordetix.gifmaker.bean;

import android.content.Context;

import com.nordetix.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoFrame {

	public static final int PHOTOFRAME_DEFAULT = -1;

	public static final int PHOTOFRAME_COLOR = 0;

	public static final int PHOTOFRAME_IMAGE = 1;

	private String frameName;
	private int frameCategory;
	private int frameIconResId;
	private int frameResId;

	private static final String TAG = "PhotoFrame";

	/**
	 * The category is expected to be one of the PHOTOFRAME_ constants, but nothing checks it.
	 */
	public PhotoFrame(int category, String frameName, int iconResId, int resId) {
		this.frameCategory = category;
		this.frameName = frameName;
		this.frameIconResId = iconResId;
		this.frameResId = resId;
	}

	public int getFrameCategory() {
		return frameCategory;
	}

	public String getFrameName() {
		return frameName;
	}

	public int getFrameIconResId() {
		return frameIconResId;
	}

	public int getFrameResId() {
		return frameResId;
	}

	public static List<PhotoFrame> getFrameList(Context context) {
		List<PhotoFrame> list = new ArrayList<PhotoFrame>();
		// add the default frame first
		list.add(new PhotoFrame(PhotoFrame.PHOTOFRAME_DEFAULT, context.getString(R.string.gme_photoframe_default),
				R.drawable.default_frame, R.drawable.default_frame));
		String[] frameArray = getFrameArray(context);
		String packageName = context.getPackageName();
		for (String frame : frameArray) {
			// The ids are looked up by name at run time. A name "x" gives icon drawable "x_icon"
			// and frame drawable "x" in the app's own package. getIdentifier returns 0 when no
			// such drawable exists, and that 0 is stored as is.
			list.add(new PhotoFrame(PhotoFrame.PHOTOFRAME_IMAGE, frame, context.getResources().getIdentifier(
					frame + "_icon", "drawable", packageName), context.getResources().getIdentifier(frame,
					"drawable", packageName)));
		}
		return list;
	}

	private static String[] getFrameArray(Context context) {
		return context.getResources().getStringArray(R.array.frames);
	}

}
