package com.nordetix.gifmaker.view;

import android.view.View;

/**
 * A tap on the promo card's action opens the promoted app.
 */
class ActionClickListener implements View.OnClickListener {
    final WallPaperAdRelativeLayout layout;
    final String title;

    ActionClickListener(WallPaperAdRelativeLayout layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        layout.onItemClick(title, layout.adIndex);
    }
}
