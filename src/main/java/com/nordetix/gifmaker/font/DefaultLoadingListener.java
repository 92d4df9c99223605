package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class DefaultLoadingListener implements com.c.a.b.f.a_2 {
	final StretchedImageLoader owner;

	DefaultLoadingListener(StretchedImageLoader owner) {
		this.owner = owner;
	}

	/**
	 * Sets a fixed resource when loading starts. The cast requires the view to be an ImageView.
	 */
	@Override
	public void a(String imageUri, View view) {
		((ImageView) view).setImageResource(2131624100);
	}

	/**
	 * The remaining callbacks do nothing.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {

	}

	@Override
	public void b(String imageUri, View view) {
	}
}
