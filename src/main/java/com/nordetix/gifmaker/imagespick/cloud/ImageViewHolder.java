/*
 * Holds a grid cell's image and title views; it is stored in the cell's tag so recycled cells skip
 * findViewById.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
	
	ImageView imageView;
	TextView titleView;
	
	final DropboxImageAdapter adapter;
	
	ImageViewHolder(DropboxImageAdapter adapter)
	{
		this.adapter = adapter;
	}
}
