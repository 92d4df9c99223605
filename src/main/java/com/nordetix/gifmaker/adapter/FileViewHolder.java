/*
 * Wraps one cell view for FileGridAdapter, exposing it as contentView so binding can find the
 * thumbnail and the check mark.
 */
package com.nordetix.gifmaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FileViewHolder extends RecyclerView.ViewHolder{
	public View contentView;
	
	final FileGridAdapter adapter;
	public FileViewHolder( FileGridAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		contentView = itemView;
	}
}
