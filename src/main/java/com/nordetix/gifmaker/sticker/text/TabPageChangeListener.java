/*
 * Mirrors a ViewPager's scrolling onto a PagerSlidingTabStrip. It records the current page and
 * offset on the strip, scrolls the tab row to match and redraws. Each event is then forwarded to
 * the strip's delegatePageListener when one is set.
 */
package com.nordetix.gifmaker.sticker.text;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;
	TabPageChangeListener(PagerSlidingTabStrip strip){
		this.strip=strip;
	}
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The fractional offset becomes pixels of the current tab's width: 0.5 of a 200-pixel tab
        // scrolls 100 pixels past that tab's start.
        strip.scrollToChild(position, (int)(positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        strip.invalidate();

        if (strip.delegatePageListener != null) {
        	strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, the tab row snaps to the pager's current item with no extra
        // offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
        	strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
        	strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.delegatePageListener != null) {
        	strip.delegatePageListener.onPageSelected(position);
        }

    }

}
