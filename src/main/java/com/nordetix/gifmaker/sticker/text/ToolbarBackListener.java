/*
 * Forwards clicks on the toolbar's back button to the fragment's onBackClicked hook, which
 * subclasses may override.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final BaseFontFragment fragment;

    ToolbarBackListener(BaseFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClicked();
    }
}
