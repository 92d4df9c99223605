/*
 * Backs a paged view with a list of FragmentInfo entries. The list size gives the page count, each
 * entry's title gives the page title, and a FragmentFactory builds the fragment for each position.
 */
package com.nordetix.gifmaker.sticker.text;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nordetix.gifmaker.bean.FragmentInfo;

import java.util.ArrayList;

public class FragmentInfoAdapter extends android.support.v4.app.bq {
	private ArrayList<FragmentInfo> fragmentInfos = new ArrayList<FragmentInfo>();
	private FragmentFactory fragmentFactory;

	public FragmentInfoAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(ArrayList<FragmentInfo> fragmentInfos,
			FragmentFactory factory) {
		// A null list is ignored and the previous list and factory stay. A non-null list replaces
		// both, and the factory is taken as given.
		if (fragmentInfos != null) {
			this.fragmentInfos = fragmentInfos;
			this.fragmentFactory = factory;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragmentInfos.get(position).title;
	}

	@Override
	public Fragment a(int position) {
		// setFragments must have supplied a factory before this runs.
		return fragmentFactory.createFragment(position);
	}

	@Override
	public int getCount() {
		return fragmentInfos.size();
	}

}
