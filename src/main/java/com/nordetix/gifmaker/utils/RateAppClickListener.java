/*
 * Handles a rate click in two steps. It marks the evaluation as done by storing 1 under "type" in
 * "EvaluationInfo", then opens this app's store page through AppIdProvider using the package name.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.nordetix.net.http.AppIdProvider;

final class RateAppClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RateAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("type", 1);
        // commit() writes synchronously, so the flag is already saved when openStorePage runs,
        // even if that call throws.
        editor.commit();

        AppIdProvider.openStorePage(context, context.getPackageName());
    }
}
