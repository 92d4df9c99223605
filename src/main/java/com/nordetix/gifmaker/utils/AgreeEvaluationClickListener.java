/*
 * Records acceptance of the evaluation prompt by storing 1 under "type" in the "EvaluationInfo"
 * preferences. RateAppClickListener writes the same value there, and LaterEvaluationClickListener
 * overwrites it with 0.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AgreeEvaluationClickListener implements DialogInterface.OnClickListener {
    final Context context;

    AgreeEvaluationClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("type", 1);
        editor.commit();
    }
}
