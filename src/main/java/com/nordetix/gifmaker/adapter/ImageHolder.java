/*
 * Caches a ResourceImageAdapter row's image view, kept as the row's tag.
 */
package com.nordetix.gifmaker.adapter;

import android.widget.ImageView;

class ImageHolder {
	public ImageView imageView;
}
