/*
 * Handles the positive button of the recent-font delete dialog. It removes the chosen font from
 * the on-screen list, shows the empty footer once the list is empty, deletes the font from
 * FontRepository and tells the owning FontActivity.
 */
package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.nordetix.gifmaker.font.FontRepository;
import com.nordetix.gifmaker.sticker.FontActivity;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final FontDeleteClickListener parent;

    ConfirmDeleteListener(FontDeleteClickListener listener) {
        super();
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.fragment.recentFonts.remove(parent.font);
        parent.adapter.notifyDataSetChanged();
        // The footer is only ever shown here, never hidden, and only once the last font has been
        // removed.
        if (parent.adapter.fragment.recentFonts.size() == 0) {
            parent.adapter.fragment.footerLayout.setVisibility(View.VISIBLE);
        }

        FontRepository.getInstance().deleteFont(parent.font);
        ((FontActivity) parent.adapter.fragment.activity).onFontDeleted(parent.font);

    }
}
