/*
 * Click listener bound to one tab position; a click moves the strip's pager to that page.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip pager, int i) {
        this.strip = pager;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.strip.pager.setCurrentItem(this.position);
    }
}
