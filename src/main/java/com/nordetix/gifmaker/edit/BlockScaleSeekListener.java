/*
 * Maps a seek bar onto the jigsaw view's block scale while the thumb moves, and hands the final
 * value to SeekBarHelper once the touch ends.
 */
package com.nordetix.gifmaker.edit;

import android.widget.SeekBar;

import com.nordetix.gifmaker.utils.SeekBarHelper;

class BlockScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    BlockScaleSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarHelper.onBlockScaleChanged(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is inverted and turned into a fraction, so progress 0 gives scale 1.0 and
        // progress 25 gives 0.75.
        activity.jigsawView.setBlockScale(1.0f - (progress / 100.0f));
    }
}
