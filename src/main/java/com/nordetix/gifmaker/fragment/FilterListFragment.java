/*
 * Shows a horizontal list of filters and reports the tapped one to the hosting activity. A fixed
 * list of filter ids becomes NoCropFilter entries, each with an icon and label looked up by
 * resource name, and fallbacks fill in missing resources. ButterKnife binds the list view in
 * onCreateView, the list is filled in onViewCreated, and the binding is released in onDestroyView.
 * A selection is reported only when the activity implements OnFilterSelectedListener.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.FilterListAdapter;
import com.nordetix.gifmaker.bean.NoCropFilter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.AdapterView.OnItemClickListener;
import it.sephiroth.android.library.widget.HListView;

/**
 * 无裁剪滤镜选择
 */
public class FilterListFragment extends Fragment implements OnItemClickListener {
	/**
	 * Null when the host activity does not implement OnFilterSelectedListener; clicks then only
	 * move the highlight.
	 */
	private OnFilterSelectedListener listener;
	@Bind(R.id.list_filters)
	HListView mFilterListView;
	/**
	 * The same array is passed to the adapter, so a click position maps straight to its filter
	 * here.
	 */
	private NoCropFilter[] filters;
	private FilterListAdapter filterAdapter;
	/**
	 * Stored in onAttach and used as the context for the adapter and for the package name in
	 * resource lookups.
	 */
	protected Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if (activity instanceof OnFilterSelectedListener) {
			listener = (OnFilterSelectedListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_bottom_filter_list, container,
			false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A failure while building or attaching the list is printed and swallowed, so the view
		// still appears even if the list could not be filled.
		try {
			filters = loadFilters();
			filterAdapter = new FilterListAdapter(activity, filters);
			mFilterListView.setAdapter(filterAdapter);
			mFilterListView.setOnItemClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载滤镜
	 */
	private NoCropFilter[] loadFilters() {
		// The order of these ids is the display order and the order that click positions index.
		int[] ids = { 0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23,
				15, 13, 28, 59, 56, 124, 58, 1002, 1012, 1007, 1008, 1001,
				1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010 };
		int[] filterIds = new int[ids.length];
		for (int i = 0; i < filterIds.length; i++) {
			filterIds[i] = ids[i];
		}
		NoCropFilter[] filters = buildFilters(filterIds);
		return filters;
	}

	private NoCropFilter[] buildFilters(int[] ids) {
		NoCropFilter[] filters = new NoCropFilter[ids.length];
		String packageName = activity.getPackageName();
		for (int i = 0; i < filters.length; i++) {
			// Resource names are built from the id, so id 86 looks up
			// com_nordetix_filter_opengl_86.
			String idString = "com_nordetix_filter_opengl_" + ids[i];
			// getIdentifier returns 0 when no resource of that name and type exists in the
			// package.
			int drawable = getResources().getIdentifier(idString, "drawable",
					packageName);
			int name = getResources()
					.getIdentifier(idString, "string", packageName);
			// A missing icon or label falls back to a fixed default resource, so every entry gets
			// a usable drawable and string id.
			if (drawable == 0) {
				drawable = R.drawable.com_cr_camera_vintage;
			}
			if (name == 0) {
				name = R.string.com_cr_camera_sketch;
			}
			filters[i] = new NoCropFilter(ids[i], drawable, name);
		}
		return filters;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The highlight moves even when no listener is attached.
		filterAdapter.setSelectedPosition(position);
		filterAdapter.notifyDataSetChanged();
		if (listener != null) {
			listener.onFilterSelected(filters[position]);
		}
	}
}
