/*
 * The free-form layout choice, with a preview drawable, room for nine images and no template.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nordetix.gifmaker.R;

import java.util.List;

/**
 * 自由拼图的JigsawData<br>
 * 作为一个默认的数据源
 */
public class FreeJigsawData extends AbsJigsawData {

	private static final long serialVersionUID = 1L;

	public FreeJigsawData(int id) {
		super(id);
	}

	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rec_jigsaw_free_preview);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context, List<String> images, int expectImageWidth, int expectImageHeight) {
		// Returns null, so callers of createJigsawTemplate must handle a missing template for this
		// layout.
		return null;
	}

	@Override
	public int getImageCount() {
		return 9;
	}

}
