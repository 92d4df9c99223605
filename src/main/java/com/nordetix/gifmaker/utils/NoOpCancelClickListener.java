/*
 * Button handler with an empty body; the AlertDialog's default dismissal is its only effect.
 */
package com.nordetix.gifmaker.utils;

import android.content.DialogInterface;

final class NoOpCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
