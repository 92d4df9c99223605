package com.nordetix.gifmaker.font;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.imagespick.MyApplication;

class PaletteListener implements android.support.v7.b.h {
	final TaggedImageListener holder;

	PaletteListener(TaggedImageListener holder) {
		this.holder = holder;
	}

	@Override
	public void a(android.support.v7.b.f palette) {
		int backcolor = palette.a(MyApplication.getInstance().getResources().getColor(R.color.def_background));
		if (backcolor == MyApplication.getInstance().getResources().getColor(R.color.def_background)) {
			backcolor = palette.b(MyApplication.getInstance().getResources().getColor(R.color.def_background));
		}
		holder.overlayView.setBackgroundColor(backcolor);
	}
}
