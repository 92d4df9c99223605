/*
 * Caches a grid cell's preview image and delete button so a recycled view does not look them up
 * again.
 */
package com.nordetix.gifmaker.sticker.text;

import android.widget.ImageButton;
import android.widget.ImageView;

class FontViewHolder {
	final FontGridAdapter adapter;
	ImageView previewView;
	ImageButton deleteButton;
	
	FontViewHolder(FontGridAdapter adapter){
		this.adapter = adapter;
	}
}
