/*
 * Empty button handler; a tap only triggers the dialog's own default dismissal.
 */
package com.nordetix.gifmaker.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
