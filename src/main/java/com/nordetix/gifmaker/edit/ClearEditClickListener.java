/*
 * Clears the selected block on click, closes the block menu, the menu panel and the seek panel,
 * and reports the clear to EditToolHelper.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class ClearEditClickListener implements View.OnClickListener {
    final EditActivity activity;

    ClearEditClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving this flag false lets PopupDismissListener3 drop the block's selection and redraw
        // on a dismissal.
        activity.keepBlockSelected = false;
        activity.clearBlock();
        activity.dismissBlockMenu();
        activity.hideMenuPanel();
        activity.hideSeekPanel();
        EditToolHelper.onClearClick(activity);
    }
}
