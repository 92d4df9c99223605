package com.nordetix.gifmaker.edit;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Drives the edit menu from the RadioGroup and disarms the reclick flag that ToolbarClickListener
 * reads.
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final EditActivity activity;

    RadioCheckListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The menu is applied first and the flag is cleared afterwards, so the click that made
        // this check cannot apply the menu a second time. A button that is not checked opens
        // nothing: RadioGroup.clearCheck reports the old button once more.
        View button = group.findViewById(checkedId);
        if (button instanceof CompoundButton && ((CompoundButton) button).isChecked()) {
            activity.onMenuChecked(checkedId);
        }
        activity.allowMenuReclick = false;
    }
}
