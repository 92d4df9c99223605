/*
 * Called by FileGridAdapter after each tap adds or removes a selected file.
 */
package com.nordetix.gifmaker.adapter;

public interface OnSelectionChangedListener {
	public void onSelectionChanged();
}
