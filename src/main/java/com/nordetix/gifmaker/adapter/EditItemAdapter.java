/*
 * Backs a grid or list of EditOperation items, each shown with its icon and name. Callers set the
 * selected index and the select mode, and the adapter reads both on the next getView.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.EditOperation;

/**
 * The edit operations of a photo as icons; the selected one is highlighted. In select mode (the
 * free editor's) every item is tinted, because a tap then applies the item at once.
 */
public class EditItemAdapter extends BaseAdapter {
	private Context context;
	private EditOperation[] items;
	/**
	 * -1 means nothing is selected, so no position gets the selected frame.
	 */
	private int selectedIndex = -1;
	private boolean selectMode;

	public EditItemAdapter(Context context, EditOperation[] items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ImageHolder holder;
		// A recycled view keeps its holder in the tag, so the image view lookup is done once per
		// view.
		if (view == null) {
			holder = new ImageHolder();
			view = View.inflate(context, R.layout.item_icon, null);
			holder.imageView = (ImageView) view.findViewById(R.id.item_img);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}
		holder.imageView.setImageResource(items[position].getOperationIconResId());
		TextView name = (TextView) view.findViewById(R.id.item_name);
		name.setText(items[position].getOperationNameResId());
		name.setVisibility(View.VISIBLE);
		// The selected item's frame takes precedence over the select-mode tint.
		if (position == selectedIndex) {
			holder.imageView.setBackgroundResource(R.drawable.template_thumb_selected);
		} else if (selectMode) {
			holder.imageView.setBackgroundResource(R.color.free_item_select_mode);
		} else {
			// Clears the background explicitly because a recycled view may still carry a highlight
			// from an earlier position.
			holder.imageView.setBackgroundColor(0);
		}
		return view;
	}
}
