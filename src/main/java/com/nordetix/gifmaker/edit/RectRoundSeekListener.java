/*
 * Sets the corner rounding of jigsaw blocks live from seek bar progress, and passes the final
 * value to SeekBarHelper when the touch ends.
 */
package com.nordetix.gifmaker.edit;

import android.widget.SeekBar;

import com.nordetix.gifmaker.utils.SeekBarHelper;

class RectRoundSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    RectRoundSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarHelper.onRoundChanged(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress step adds 2.4 to the rounding, so progress 50 gives 120.
        activity.jigsawView.setBlockRectRound(progress * 2.4f);
    }
}
