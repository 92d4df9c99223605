/*
 * Resets the background fragment's alpha slider to its maximum, which its progress handler turns
 * into a fully transparent background, then saves the sticker's color to CustomPrefs.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

class ResetAlphaClickListener2 implements View.OnClickListener {
    final BackgroundColorFragment backgroundFragment;

    ResetAlphaClickListener2(BackgroundColorFragment backgroundFragment) {
        this.backgroundFragment = backgroundFragment;
    }

    @Override
    public void onClick(View v) {
        backgroundFragment.alphaSeekBar.setProgress(backgroundFragment.alphaSeekBar.getMax());

        this.backgroundFragment.getInitialStrokeAlpha();
    }
}
