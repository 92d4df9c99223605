/*
 * Updates the block shadow width live from the seek bar, and reports the final value to
 * SeekBarHelper once the touch ends.
 */
package com.nordetix.gifmaker.edit;

import android.widget.SeekBar;

import com.nordetix.gifmaker.utils.SeekBarHelper;

class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    ShadowSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarHelper.onShadowChanged(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 20, so 40 yields a width of 2.0 and 0 yields 0.0.
        activity.jigsawView.setShadowWidth(progress / 20.0f);
    }
}
