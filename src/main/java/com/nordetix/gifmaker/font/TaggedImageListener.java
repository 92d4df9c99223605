package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * Updates the view only while its tag still equals the uri, so a newer request on the same view
 * wins.
 */
class TaggedImageListener extends com.c.a.b.f.d_2 {
	final ImageLoaderHelper helper;
	private ImageView imageView;
	View overlayView;
	private int placeholderRes;
	private int errorRes;

	public TaggedImageListener(ImageLoaderHelper helper,
							   ImageView imageView, View overlayView,
							   int placeholderRes, int errorRes) {
		this.helper = helper;
		this.imageView = imageView;
		this.overlayView = overlayView;
		this.placeholderRes = placeholderRes;
		this.errorRes = errorRes;
	}

	@Override
	public void a(String uri, View view) {
		super.a(uri, view);
		if (isTagMatch(uri)) {
			imageView.setImageResource(placeholderRes);
		}
	}

	@Override
	public void a(String uri, View view, Bitmap loadedImage) {
		super.a(uri, view, loadedImage);
		if (isTagMatch(uri)) {
			imageView.setImageBitmap(loadedImage);
			// PaletteListener is set up only when there is an overlay view to color.
			if (overlayView != null) {
				android.support.v7.b.f.a(loadedImage, new PaletteListener(this));
			}
		}
	}

	@Override
	public void a(String uri, View view, com.c.a.b.a.b_2 failReason) {
		super.a(uri, view, failReason);
		if (isTagMatch(uri)) {
			imageView.setImageResource(errorRes);
		}
	}

	/**
	 * A null or empty tag never matches.
	 */
	private boolean isTagMatch(String uri) {
		String tag = (String) imageView.getTag();
		return !TextUtils.isEmpty(tag) && tag.equals(uri);
	}
}
