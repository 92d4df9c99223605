/*
 * Caches a filter row's preview, name and check views; FilterListAdapter stores it as the row's
 * tag to avoid repeated lookups.
 */
package com.nordetix.gifmaker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.view.CircleImageView;

class FilterViewHolder {
	
	final FilterListAdapter adapter;
	
	CircleImageView previewView;
	TextView nameView;
	ImageView checkView;
	
	FilterViewHolder( FilterListAdapter adapter){
		this.adapter = adapter;
	}
}
