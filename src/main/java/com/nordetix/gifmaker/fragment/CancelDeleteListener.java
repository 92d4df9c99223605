/*
 * Handles the negative button of the recent-font delete dialog. Pressing it closes the dialog and
 * leaves both the list and the stored font unchanged.
 */
package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final FontDeleteClickListener parent;

    CancelDeleteListener(FontDeleteClickListener deleteClickListener) {
        super();
        parent = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
