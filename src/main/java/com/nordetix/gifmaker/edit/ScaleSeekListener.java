/*
 * Shrinks the whole jigsaw view as the seek bar advances, and hands the final value to
 * SeekBarHelper when the touch ends.
 */
package com.nordetix.gifmaker.edit;

import android.os.Build;
import android.widget.SeekBar;

import com.nordetix.gifmaker.utils.SeekBarHelper;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    ScaleSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarHelper.onScaleChanged(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is inverted into a scale factor, so 0 keeps full size and 40 gives 0.6.
        float scale = (100 - progress) / 100.0f;
        // setScaleX and setScaleY exist only from API level 11, so on older devices the view stays
        // unscaled.
        if (Build.VERSION.SDK_INT >= 11) {
            activity.jigsawView.setScaleX(scale);
            activity.jigsawView.setScaleY(scale);
            activity.jigsawView.invalidate();
        }
    }
}
