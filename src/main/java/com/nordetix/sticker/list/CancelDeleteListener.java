/*
 * Handles the cancel button of the delete confirmation dialog from confirmDelete; clicking it
 * deletes nothing and keeps the current selection.
 */
package com.nordetix.sticker.list;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
    final GifListFragment fragment;

    CancelDeleteListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // ingore cancel当点击底部cancel按钮
    }
}
