/*
 * Dialog button handler that calls cancelEdit on the hosting EditActivity; for any other context
 * the click does nothing beyond the dialog's own dismissal.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.nordetix.gifmaker.edit.EditActivity;

final class EditBackClickListener implements
        DialogInterface.OnClickListener {
    final Context context;

    EditBackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {

        if (context instanceof EditActivity) {
            ((EditActivity) context).cancelEdit();
        }
    }
}
