/*
 * Empty dialog button handler for the photo editor. Pressing its button runs no code beyond the
 * dialog's own handling.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

class PhotoEditNoopListener implements DialogInterface.OnClickListener {
    final PhotoEditActivity activity;

    PhotoEditNoopListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
