/*
 * Page listener for MainPicActivity's pager that acts only on page selection. Selecting page 0
 * clears the first tab's icon, but only when the tab layout exists and that icon is set. Scroll
 * callbacks are ignored.
 */
package com.nordetix.gifmaker;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPicActivity activity;

    PageChangeListener(MainPicActivity mainPicActivity) {
        this.activity = mainPicActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 0 && this.activity.tabLayout != null && this.activity.tabLayout.getTabAt(0).getIcon() != null) {
            this.activity.tabLayout.getTabAt(0).setIcon(null);
        }
    }
}
