/*
 * Listener for ImageLoaderHelper.displayWithFallback that applies results only while the image
 * view's tag still equals the URI being loaded, so a view whose tag was changed or cleared ignores
 * stale callbacks. It shows the placeholder on start, sets the bitmap on success, and shows the
 * error resource on failure. On success it also starts palette extraction when an overlay view was
 * given. overlayView is package-visible because PaletteListener reads it.
 */
package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import android.support.v7.graphics.Palette;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class TaggedImageListener extends SimpleImageLoadingListener {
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
	public void onLoadingStarted(String uri, View view) {
		super.onLoadingStarted(uri, view);
		if (isTagMatch(uri)) {
			imageView.setImageResource(placeholderRes);
		}
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(uri, view, loadedImage);
		if (isTagMatch(uri)) {
			imageView.setImageBitmap(loadedImage);
			// Palette generation is skipped when there is no overlay view to color.
			if (overlayView != null) {
				Palette.generateAsync(loadedImage, new PaletteListener(this));
			}
		}
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
		super.onLoadingFailed(uri, view, failReason);
		if (isTagMatch(uri)) {
			imageView.setImageResource(errorRes);
		}
	}

	/**
	 * A null or empty tag never matches. The cast assumes any tag on the view is a String.
	 */
	private boolean isTagMatch(String uri) {
		String tag = (String) imageView.getTag();
		return !TextUtils.isEmpty(tag) && tag.equals(uri);
	}
}
