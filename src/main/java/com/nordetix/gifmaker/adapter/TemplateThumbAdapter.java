/*
 * Thumbnail strip adapter that draws each template's image and highlights the one at selectedIndex
 * with a selected background. The list is held by reference and may be replaced or set to null,
 * which yields zero items. setTemplates and setSelectedIndex do not refresh the view, so callers
 * must notify the adapter themselves.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.Template;

import java.util.List;

public class TemplateThumbAdapter extends BaseAdapter {

	private Context context;
	private List<Template> templates;
	/**
	 * The first template is highlighted until setSelectedIndex changes it.
	 */
	private int selectedIndex = 0;

	public TemplateThumbAdapter(Context context, List<Template> templates) {
		this.context = context;
		this.templates = templates;
	}

	public void setTemplates(List<Template> templates) {
		this.templates = templates;
	}

	@Override
	public int getCount() {
		return templates == null ? 0 : templates.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ThumbViewHolder holder = null;
		if (view == null) {
			holder = new ThumbViewHolder(this);
			view = View.inflate(context, R.layout.item_img_thumb, null);
			holder.imageView = (ImageView) view
					.findViewById(R.id.item_img_thumb);
			view.setTag(holder);
		} else {
			holder = (ThumbViewHolder) view.getTag();
		}
		holder.imageView.setImageResource(templates.get(position)
				.getTemplate_img_id());
		if (selectedIndex == position) {
			holder.imageView
					.setBackgroundResource(R.drawable.template_thumb_selected);
			
	    } else {
			// Unselected cells are reset to a transparent background because a recycled view may
			// still carry the highlight.
			holder.imageView.setBackgroundColor(0);
		}
		return view;
	}
}
