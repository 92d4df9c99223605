/*
 * Handles a cancel click on a block by clearing the keep-selected flag, cancelling the block edit,
 * closing the block menu and both panels, then notifying EditToolHelper.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class CancelEditAltClickListener implements View.OnClickListener {
    final EditActivity activity;

    CancelEditAltClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With the flag false, PopupDismissListener3 deselects the block and redraws on a
        // dismissal instead of only resetting the flag.
        activity.keepBlockSelected = false;
        activity.cancelBlockEdit();
        activity.dismissBlockMenu();
        activity.hideMenuPanel();
        activity.hideSeekPanel();
        EditToolHelper.onCancelClick(activity);
    }
}
