/*
 * Grid adapter for one page of a paged template picker. The constructor copies this page's slice
 * of the full template list. Page 0 reserves its first two cells for fixed entries, so it holds
 * two fewer templates, and every later page starts two positions earlier. getView shows the fixed
 * cells with labels, the first one with its mask layer visible, and shows each template cell with
 * its image, or a placeholder when the id is not positive.
 */
package com.nordetix.gifmaker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class TemplatePageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Template> templates;
	private int pageIndex;

	public TemplatePageAdapter(Context context, List<Template> templates,
			int pageIndex) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.templates = new ArrayList<Template>();
		this.pageIndex = pageIndex;
		// If textSize were 9, page 0 would copy templates 0 to 6 and show nine cells with the two
		// fixed ones, while page 1 would copy templates 7 to 15.
		int index = pageIndex == 0 ? 0 : AppConstants.textSize * pageIndex - 2;
		int end = pageIndex == 0 ? index + AppConstants.textSize - 2 : index
				+ AppConstants.textSize;
		// Stopping at templates.size() lets the last page be short or empty.
		for (int i = index; i < templates.size() && i < end; i++) {
			this.templates.add(templates.get(i));
		}
	}

	@Override
	public int getCount() {
		// Page 0 counts the two fixed cells on top of its templates.
		return pageIndex == 0 ? this.templates.size() + 2
				: this.templates.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TemplateViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_gridview_template, null);
			holder = new TemplateViewHolder(this);
			holder.imageView = (ImageView) view.findViewById(R.id.image_select);
			holder.maskView = (FrameLayout) view.findViewById(R.id.mask_layout);
			view.setTag(holder);
		} else {
			holder = (TemplateViewHolder) view.getTag();
		}

		// the two fixed cells of page 0 say what they open
		TextView label = (TextView) view.findViewById(R.id.text_cell_label);
		label.setVisibility(pageIndex == 0 && position < 2 ? View.VISIBLE : View.GONE);
		// The text is set on every cell, but it only shows on the two fixed cells.
		label.setText(position == 0 ? R.string.app_list : R.string.free_string);
		if (pageIndex == 0) {
			if (position == 0) {
				holder.imageView.setImageResource(R.drawable.template_0);
				holder.maskView.setVisibility(View.VISIBLE);
			} else if (position == 1) {
				holder.imageView.setImageResource(R.drawable.template_capture);
				holder.maskView.setVisibility(View.GONE);
			} else {
				holder.maskView.setVisibility(View.GONE);
				// Template cells on page 0 are offset by the two fixed cells, so position 2 shows
				// the first copied template.
				if (templates.get(position - 2).getTemplate_img_id() > 0)
					holder.imageView.setImageResource(templates
							.get(position - 2).getTemplate_img_id());
				else
					holder.imageView.setImageResource(R.drawable.template_null);
			}
		} else {

			holder.maskView.setVisibility(View.GONE);
			if (templates.get(position).getTemplate_img_id() > 0)
				holder.imageView.setImageResource(templates.get(position)
						.getTemplate_img_id());
			else
				holder.imageView.setImageResource(R.drawable.template_null);
		}

		return view;
	}

}
