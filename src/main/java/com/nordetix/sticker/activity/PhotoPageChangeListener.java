/*
 * Keeps the photo editor's currentPosition equal to the page the pager has selected. The delete
 * handler reads that index to choose the file to remove. Scroll callbacks are ignored.
 */
package com.nordetix.sticker.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoEditActivity activity;

    PhotoPageChangeListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
