/*
 * Handles the delete button of the confirmation dialog by calling the fragment, which removes
 * every selected GIF file.
 */
package com.nordetix.sticker.list;

import android.content.DialogInterface;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
    final GifListFragment fragment;

    ConfirmDeleteListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteSelected();
    }
}
