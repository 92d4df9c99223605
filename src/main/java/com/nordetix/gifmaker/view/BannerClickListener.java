package com.nordetix.gifmaker.view;

import android.view.View;

/**
 * A tap on the promo card's banner opens the promoted app.
 */
class BannerClickListener implements View.OnClickListener {
    final WallPaperAdRelativeLayout layout;
    final String title;

    BannerClickListener(WallPaperAdRelativeLayout layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        layout.onItemClick(title, layout.adIndex);
    }
}
