package com.nordetix.gifmaker.view;

import android.view.View;

/**
 * A tap on the promo card's icon opens the promoted app.
 */
class IconClickListener implements View.OnClickListener {
    final WallPaperAdRelativeLayout layout;
    final String title;

    IconClickListener(WallPaperAdRelativeLayout layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        layout.onItemClick(title, layout.adIndex);
    }
}
