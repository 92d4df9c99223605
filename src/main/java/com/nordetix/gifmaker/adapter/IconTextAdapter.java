/*
 * List adapter that shows a text label with an icon drawn to its left, taken from two parallel
 * resource id arrays. The count comes from textIds, so iconIds must be at least as long. Each
 * row's single TextView is cached in a LabelViewHolder tag and rebound on every call.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordetix.gifmaker.R;

public class IconTextAdapter extends BaseAdapter {
	private int[] textIds;
	private LayoutInflater inflater;
	private int[] iconIds;
	private Context context;

	public IconTextAdapter(Context context, int[] textIds, int[] iconIds) {
		this.textIds = textIds;
		this.iconIds = iconIds;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return textIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LabelViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_main_label, null);
			holder = new LabelViewHolder(this);
			holder.textView = (TextView) view.findViewById(R.id.item_text);
			view.setTag(holder);
		} else {
			holder = (LabelViewHolder) view.getTag();
		}
		holder.textView.setText(textIds[position]);
		Drawable drawable = context.getResources().getDrawable(
				iconIds[position]);

		// setCompoundDrawables draws nothing unless bounds are set, so the drawable is first sized
		// to its minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.textView.setCompoundDrawables(drawable, null, null, null);
		return view;
	}
}
