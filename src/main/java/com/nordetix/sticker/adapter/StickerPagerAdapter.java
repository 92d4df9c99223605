/*
 * Supplies the pager's pages: PluginListFragment, LiveHDPaperFragment and GifListFragment for
 * positions 0 to 2, with titles from the given list. Fragments that instantiateItem creates or
 * reattaches are kept in a SparseArray until destroyItem. So getCachedFragment returns a page's
 * live fragment, or null once that page is destroyed.
 */
package com.nordetix.sticker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.sticker.list.GifListFragment;
import com.nordetix.sticker.list.LiveHDPaperFragment;
import com.nordetix.sticker.list.PluginListFragment;

import java.util.List;

public class StickerPagerAdapter extends FragmentPagerAdapter {

    SparseArray<Fragment> fragments = new SparseArray<>();
    private List<String> titles;

    public StickerPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment still held in the array is returned as is; each case creates one only while
        // nothing has been found yet.
        Fragment fragment = getCachedFragment(position);
        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = PluginListFragment.newInstance(MainPicActivity.gifTag);
                }
            case 1:
                if (fragment == null) {
                    fragment = LiveHDPaperFragment.newInstance();
                }
            case 2:
                if (fragment == null) {
                    fragment = GifListFragment.newInstance();
                }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super reuses a fragment the FragmentManager already holds for this position, as after
        // recreation, so the array also picks those up.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows titles, while getItem() builds fragments only for positions 0 to 2.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry makes getCachedFragment return null for a page that has left the
        // pager.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

}
