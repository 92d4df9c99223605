package com.nordetix.gifmaker.fragment;

import android.view.View;

/**
 * Moves the alpha seek bar to its maximum and saves the stroke color.
 */
 class ResetAlphaClickListener implements View.OnClickListener {
    final StickerColorFragment owner;

    ResetAlphaClickListener(final StickerColorFragment object) {
        owner = object;
    }

    @Override
    public void onClick(View v) {
        // Maximum progress means alpha 0 through onProgressChanged. The button is visible only in
        // stroke mode.
        owner.alphaSeekBar.setProgress(owner.alphaSeekBar.getMax());
        owner.saveStrokeColor();
    }
}
