/*
 * Click handler for one page indicator dot. It keeps the page index it was built with and moves
 * the owning activity's ViewPager to that page.
 */
package com.nordetix.gifmaker;

import android.view.View;
import android.view.View.OnClickListener;

class IndicatorClickListener implements OnClickListener {
    final int pageIndex;
    final SelectTemplateActivity activity;

    IndicatorClickListener(SelectTemplateActivity selectTemplateActivity, int i) {
        super();
        this.activity = selectTemplateActivity;
        this.pageIndex = i;
    }

    @Override
    public void onClick(View v) {
        this.activity.viewPager.setCurrentItem(pageIndex);
    }
}
