/*
 * List adapter for watermark choices that reads the watermark resource ids and the saved selection
 * index from WatermarkPrefs once, when built. Each row shows its watermark image, with a check
 * mark only on the selected index. setSelectedIndex moves the mark and redraws the list but does
 * not save the choice.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.WatermarkPrefs;

public class WatermarkAdapter extends BaseAdapter {
	
	private int[] watermarkIds;
	private int selectedIndex = 0;
	
	public WatermarkAdapter( Context context){
		watermarkIds = WatermarkPrefs.getWatermarkIds();
		selectedIndex = WatermarkPrefs.getSelectedWatermarkIndex( context);
	}

	@Override
	public int getCount() {
		// A null id array yields an empty list.
		return watermarkIds == null ? 0 : watermarkIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item object or id; callers work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if( view == null){
			view = View.inflate( parent.getContext(), R.layout.watermark_list_child, null);
		}
		ImageView iconView = (ImageView) view.findViewById(R.id.row_img);
		ImageView checkView = (ImageView) view.findViewById(R.id.row_check_img);
		iconView.setImageResource( watermarkIds[position]);
		if( position == selectedIndex){
			checkView.setVisibility(View.VISIBLE);
		}
		else{
			checkView.setVisibility(View.GONE);
		}
		return view;
	}
	
	public void setSelectedIndex( int selectedIndex){
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

}
