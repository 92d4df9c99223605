/*
 * Caches an IconTextAdapter row's text view, kept as the row's tag.
 */
package com.nordetix.gifmaker.adapter;

import android.widget.TextView;

class LabelViewHolder {
	TextView textView;
	
	final IconTextAdapter adapter;
	
	LabelViewHolder( IconTextAdapter adapter){
		this.adapter = adapter;
	}
}
