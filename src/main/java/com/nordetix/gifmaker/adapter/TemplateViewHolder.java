/*
 * Caches a template cell's image and mask views; TemplatePageAdapter stores it as the cell's tag.
 */
package com.nordetix.gifmaker.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

class TemplateViewHolder {
	ImageView imageView;
	FrameLayout maskView;
	
	final TemplatePageAdapter adapter;
	
	TemplateViewHolder( TemplatePageAdapter adapter){
		this.adapter = adapter;
	}
}
