/*
 * Pager listener for SelectTemplateActivity that ignores scrolling. On each page selection, it has
 * the activity repaint its dot indicators so the newly selected page's dot is marked.
 */
package com.nordetix.gifmaker;

import android.support.v4.view.ViewPager;

class TemplatePageListener implements ViewPager.OnPageChangeListener {
    final SelectTemplateActivity activity;

    TemplatePageListener(SelectTemplateActivity selectTemplateActivity) {
        this.activity = selectTemplateActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.updateIndicators();
    }
}
