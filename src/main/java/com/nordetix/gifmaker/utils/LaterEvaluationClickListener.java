/*
 * Handles remind-me-later on the evaluation dialog by storing 0 under "type" in "EvaluationInfo",
 * where acceptance and rating store 1. commit() writes synchronously, and its result is ignored.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class LaterEvaluationClickListener implements DialogInterface.OnClickListener {
    final Context context;

    LaterEvaluationClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("type", 0);
        editor.commit();
    }
}
