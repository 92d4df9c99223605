/*
 * Click listener bound to each recent-font delete button. It opens a confirm/cancel AlertDialog
 * for that one font.
 */
package com.nordetix.gifmaker.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;

class FontDeleteClickListener implements View.OnClickListener {
    final FontListAdapter2 adapter;
    final FontBean        font;

    FontDeleteClickListener(FontListAdapter2 adapter, FontBean fontBean) {
        this.adapter = adapter;
        font = fontBean;
    }

    @Override
    public void onClick(View view) {
        String message = adapter.fragment.getString(R.string.delete_recent_tips);
        String confirm = adapter.fragment.getString(R.string.confirm);
        String cancel = adapter.fragment.getString(R.string.cancel);
        // The dialog is built on the fragment's activity. The confirm button runs
        // ConfirmDeleteListener, which reads this listener's adapter and font, and the cancel
        // button does nothing.
        new AlertDialog.Builder(adapter.fragment.activity)
                .setMessage(message)
                .setPositiveButton(confirm, new ConfirmDeleteListener(this))
                .setNegativeButton(cancel, new CancelDeleteListener(this))
                .create()
                .show();
    }
}
