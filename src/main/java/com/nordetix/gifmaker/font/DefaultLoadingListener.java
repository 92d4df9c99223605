/*
 * Listener used by StretchedImageLoader.displayStretched that acts only when loading starts, by
 * showing the placeholder image. Completion, failure and cancellation are left to the loader and
 * its display options.
 */
package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DefaultLoadingListener implements ImageLoadingListener {
	final StretchedImageLoader owner;

	DefaultLoadingListener(StretchedImageLoader owner) {
		this.owner = owner;
	}

	/**
	 * Casts the view to ImageView, so it must only be attached to loads that target an ImageView.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		((ImageView) view).setImageResource(R.mipmap.image_placeholder);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
