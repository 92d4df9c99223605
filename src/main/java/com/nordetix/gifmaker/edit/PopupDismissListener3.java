/*
 * On popup dismissal, deselects the current block and schedules a redraw unless keepBlockSelected
 * is set; a set flag is consumed instead, so it protects one dismissal only.
 */
package com.nordetix.gifmaker.edit;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final EditActivity activity;

    PopupDismissListener3(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!activity.keepBlockSelected) {
            activity.selectedBlock.setSelected(false);
            activity.jigsawView.postInvalidate();
        } else {
            activity.keepBlockSelected = false;
        }
    }
}
