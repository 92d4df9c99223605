/*
 * Caches a thumbnail cell's image view for reuse by TemplateThumbAdapter.
 */
package com.nordetix.gifmaker.adapter;

import android.widget.ImageView;

class ThumbViewHolder {
	ImageView imageView;
	
	final TemplateThumbAdapter adapter;
	
	ThumbViewHolder( TemplateThumbAdapter adapter){
		this.adapter = adapter;
	}
}
