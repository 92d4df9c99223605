/*
 * Menu adapter with one equally wide cell per entry of the fixed five-icon table. Each cell shows
 * its icon, a label formatted from a string resource with the 1-based position, and a check mark
 * only on selectedPosition. The cell's tag is its position and taps go to the listener passed in,
 * which can call setSelectedPosition to move the mark and redraw all cells.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.PrefsUtils;

public class HeadMenuAdapter extends RecyclerView.Adapter {

	private View.OnClickListener itemClickListener;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		bindHolder( (HeadMenuViewHolder) holder, pos);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * The table length sets both the item count and the cell width.
	 */
	private static final int[] iconResIds = { 
		R.drawable.ic_menu_contour,
		R.drawable.ic_menu_brightness,
		R.drawable.ic_menu_contrast,
		R.drawable.ic_menu_ambiance, 
		R.drawable.ic_menu_soket
	};

	private int itemWidth;

	private int selectedPosition = 0;

	public HeadMenuAdapter( Context context, View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		// The screen width is divided among the five cells, e.g. 1080 px gives 216 px per cell.
		itemWidth = DisplayUtils.getScreenWidth(context) / iconResIds.length;
		selectedPosition = PrefsUtils.getInt( context, "head", "key_head_position", 0);
		selectedPosition = 0;
	}

	public HeadMenuViewHolder createHolder(ViewGroup parent, int viewType) {
		View contentView = View.inflate(parent.getContext(), R.layout.menu_head_item, null);
		// Width is fixed per cell; height wraps the inflated content.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		HeadMenuViewHolder holder = new HeadMenuViewHolder(this, contentView);
		return holder;
	}

	public void bindHolder(HeadMenuViewHolder holder, int position) {
		View contentView = holder.contentView;
		ImageView iconView = (ImageView) contentView.findViewById(R.id.item_icon);
		View itemCheck = contentView.findViewById(R.id.item_check);
		int visible = position == selectedPosition ? View.VISIBLE : View.GONE;
		iconView.setImageResource(iconResIds[position]);
		((TextView) contentView.findViewById(R.id.item_name)).setText(contentView.getContext().getString(R.string.head_mask, position + 1));
		itemCheck.setVisibility(visible);
		contentView.setTag(position);
		contentView.setOnClickListener(itemClickListener);
	}

	@Override
	public int getItemCount() {
		return iconResIds.length;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
}
