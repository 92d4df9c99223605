/*
 * Passes each ViewPager page-change callback unchanged to the matching method of a
 * BaseFragmentActivity, so the activity reacts to selection, scrolling and scroll-state changes
 * without implementing the listener itself.
 */
package com.nordetix.gifmaker.sticker.text;

import android.support.v4.view.ViewPager;

class PagerChangeForwarder implements ViewPager.OnPageChangeListener {

    final BaseFragmentActivity activity;

    PagerChangeForwarder(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        this.activity.onPageSelected(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int size) {
        this.activity.onPageScrolled(i, f, size);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        this.activity.onPageScrollStateChanged(i);
    }
}
