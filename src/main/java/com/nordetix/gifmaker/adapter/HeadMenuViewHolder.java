/*
 * Wraps one HeadMenuAdapter cell view as contentView, from which binding looks up the icon, the
 * label and the check mark.
 */
package com.nordetix.gifmaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeadMenuViewHolder extends RecyclerView.ViewHolder{
	public View contentView;
	
	final HeadMenuAdapter adapter;
	public HeadMenuViewHolder( HeadMenuAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		contentView = itemView;
	}
}
