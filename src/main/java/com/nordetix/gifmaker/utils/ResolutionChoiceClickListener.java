/*
 * Saves the item picked in the resolution dialog from DialogFactory, writing into the same
 * preferences that dialog read, and reports the choice to ResolutionEvents.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ResolutionChoiceClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final SharedPreferences preferences;

    ResolutionChoiceClickListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor edit = preferences.edit();
        // which is the tapped item index: 0 maps to 1080 and 1 maps to 1660. Any other index falls
        // back to 1080 and fires no event.
        switch (which) {
            case 0:
                edit.putInt("resolution", 1080);
                ResolutionEvents.onSelect1080(context);
                break;
            case 1:
                edit.putInt("resolution", 1660);
                ResolutionEvents.onSelect1660(context);
                break;
            default:
                edit.putInt("resolution", 1080);
                break;
        }
        edit.commit();
        // Tapping a single-choice item does not dismiss an AlertDialog by itself, so the dialog is
        // closed here after the write.
        dialog.dismiss();
    }
}
