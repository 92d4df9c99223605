/*
 * Starts block swap mode from the block menu, keeping the block selected through the menu
 * dismissal, showing the swap tip, hiding both panels and notifying EditToolHelper.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class ShowMenuClickListener implements View.OnClickListener {
    final EditActivity activity;

    ShowMenuClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // PopupDismissListener3 consumes this flag on the next dismissal instead of deselecting
        // the block.
        activity.keepBlockSelected = true;
        // EditBlockTouchListener reads this flag on the next block move and swaps instead of
        // opening a menu.
        activity.swapMode = true;
        activity.dismissBlockMenu();
        activity.startBlockSwap();
        if (!activity.swapTipView.isShown()) {
            activity.swapTipView.setVisibility(View.VISIBLE);
        }
        activity.hideMenuPanel();
        activity.hideSeekPanel();
        EditToolHelper.onSwapClick(activity);
    }
}
