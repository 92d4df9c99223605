/*
 * List adapter that shows one drawable resource per row from the given id array, in array order.
 * Each inflated row caches its image view in an ImageHolder tag, so recycled rows only swap the
 * image resource. getItem and getItemId both return the position.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;

public class ResourceImageAdapter extends BaseAdapter{
	private int[] resIds;
	private Context context;
	public ResourceImageAdapter( Context context, int[] resIds){
		this.context = context;
		this.resIds = resIds;
	}

	@Override
	public int getCount() {
		return resIds.length;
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
		ImageHolder holder;
		if( view == null){
			holder = new ImageHolder();
			view = View.inflate( context, R.layout.item_icon, null);
			holder.imageView = (ImageView) view.findViewById(R.id.item_img);
			view.setTag( holder);
		}
		else{
			holder = (ImageHolder) view.getTag();
		}
		holder.imageView.setImageResource( resIds[position]);
		return view;
	}
}
