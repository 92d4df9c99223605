/*
 * Colors a TaggedImageListener's overlay view from a palette taken from the loaded bitmap. The
 * vibrant color is tried first. If it equals def_background, the value used as its default, the
 * muted color is used instead, which also defaults to def_background.
 */
package com.nordetix.gifmaker.font;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.imagespick.MyApplication;

class PaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
	final TaggedImageListener holder;

	PaletteListener(TaggedImageListener holder) {
		this.holder = holder;
	}

	@Override
	public void onGenerated(android.support.v7.graphics.Palette palette) {
		int backcolor = palette.getVibrantColor(MyApplication.getInstance().getResources().getColor(R.color.def_background));
		if (backcolor == MyApplication.getInstance().getResources().getColor(R.color.def_background)) {
			backcolor = palette.getMutedColor(MyApplication.getInstance().getResources().getColor(R.color.def_background));
		}
		holder.overlayView.setBackgroundColor(backcolor);
	}
}
