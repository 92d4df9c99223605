/*
 * Pager adapter for sticker pages whose titles and count come from a FragmentInfo list, while a
 * StickerFragmentFactory builds each page fragment from its position. FragmentPagerAdapter keeps
 * fragments it has created, so the factory is asked for a page only when no fragment exists for it
 * yet.
 */
package com.nordetix.gifmaker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordetix.gifmaker.bean.FragmentInfo;
import com.nordetix.gifmaker.sticker.StickerFragmentFactory;

import java.util.ArrayList;

public class StickerPageAdapter extends FragmentPagerAdapter {
    private ArrayList<FragmentInfo> fragmentInfos = new ArrayList<FragmentInfo>();

    private StickerFragmentFactory fragmentFactory;

    public StickerPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<FragmentInfo> list, StickerFragmentFactory factory) {
        // A null list is ignored and the previous list and factory are kept; the factory is only
        // replaced together with a list.
        if (list != null) {
            fragmentInfos = list;
            fragmentFactory = factory;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }
}
