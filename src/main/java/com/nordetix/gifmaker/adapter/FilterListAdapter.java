/*
 * List adapter for filter choices that draws each NoCropFilter's preview image and name resource,
 * with a check mark on at most one row. The mark shows only on selectedPosition, which starts at
 * -1 so nothing is checked, and hideSelected hides it on every row. Neither setter refreshes the
 * list, so callers must call notifyDataSetChanged afterwards for a change to appear.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.view.CircleImageView;

public class FilterListAdapter extends BaseAdapter {
	private NoCropFilter[] filters;
	private Context context;
	private int selectedPosition = -1;
	private boolean hideSelected;

	public FilterListAdapter(Context context, NoCropFilter[] filters) {
		this.context = context;
		this.filters = filters;
	}

	@Override
	public int getCount() {
		return filters.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setHideSelected(boolean hideSelected) {
		this.hideSelected = hideSelected;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		FilterViewHolder holder = null;
		// Views are inflated once and their children cached in a FilterViewHolder tag, which
		// recycled views reuse.
		if (view == null) {
			holder = new FilterViewHolder(this);
			view = View.inflate(context, R.layout.item_filter, null);
			holder.previewView = (CircleImageView) view
					.findViewById(R.id.item_preview);
			holder.nameView = (TextView) view.findViewById(R.id.item_name);
			holder.checkView = (ImageView) view.findViewById(R.id.item_check);
			view.setTag(holder);
		} else {
			holder = (FilterViewHolder) view.getTag();
		}
		holder.previewView.setImageResource( filters[ position].getPreviewResId());
		holder.nameView.setText( filters[position].getNameResId());
		// Check visibility is set on every branch because a recycled row may still show a previous
		// mark.
		if (hideSelected) {
			holder.checkView.setVisibility(View.GONE);
		} else {
			if (selectedPosition == position) {
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				holder.checkView.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
