/*
 * Handles taps on the delete button: only while the list shows checkboxes does it ask the fragment
 * to confirm deleting the selection, and in any other mode it does nothing.
 */
package com.nordetix.sticker.list;

import android.view.View;

import com.nordetix.sticker.adapter.StickerListAdapter;

class EditButtonListener implements android.view.View.OnClickListener {
    final GifListFragment fragment;

    EditButtonListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.adapter.getMode() != StickerListAdapter.MODE_HIDE_CHECKBOX) {
            if (fragment.adapter.getMode() == StickerListAdapter.MODE_SHOW_CHECKBOX)
                fragment.confirmDelete();
            return;
        }
    }
}
