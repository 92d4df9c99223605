package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the template grid (one GridView per page) or of the collage editor's sticker panel,
 * added to the pager when shown and removed when scrolled away.
 */
public class PageAdapter extends PagerAdapter {

	private Context context;
	private List<? extends View> pageViews;

	public PageAdapter(Context context, List<? extends View> pageViews) {
		this.context = context;
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
