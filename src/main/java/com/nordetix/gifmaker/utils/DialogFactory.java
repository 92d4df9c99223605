/*
 * Builds the app's alert dialogs, each wiring its buttons to one of this package's small listener
 * classes. All except the resolution dialog are returned unshown, so callers must call show().
 * Only the resolution dialog closes on an outside tap. The rating and evaluation listeners write
 * the "EvaluationInfo" preferences, and the resolution dialog reads and writes "resolution_info".
 */
package com.nordetix.gifmaker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.nordetix.gifmaker.R;

public class DialogFactory {
    public static AlertDialog createExitDialog(Activity context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.exit_application)
                .setPositiveButton(R.string.ok, new ExitAppClickListener(context)).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AlertDialog createResolutionDialog(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("resolution_info", Context.MODE_PRIVATE);
        // With nothing stored the default is 1080, and only a stored 1660 checks the second item;
        // any other number checks the 1080 item.
        int defaultResolution = preferences.getInt("resolution", 1080);
        final String[] items = new String[]{
                context.getString(R.string.resolution_1080),
                context.getString(R.string.resolution_1660)
        };
        // The listener receives the same preferences instance that was just read, and writes the
        // choice back under "resolution".
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, defaultResolution == 1660 ? 1 : 0,
                        new ResolutionChoiceClickListener(preferences, context)).create();
        dialog.setCanceledOnTouchOutside(true);
        // Unlike the other factories, this one shows the dialog itself, so callers get a dialog
        // that is already visible.
        dialog.show();
        return dialog;
    }

    public static AlertDialog createRateDialog(Context context) {
        // Yes stores the evaluation flag and opens the store page; later does nothing beyond the
        // default dismissal of an AlertDialog button.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.rate_app).
                setPositiveButton(R.string.rate_yes, new RateAppClickListener(context)).
                setNegativeButton(R.string.rate_later, new NoOpCancelClickListener()).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * callback may be null, because FinishEditClickListener checks it before calling onShowAd.
     */
    public static AlertDialog createSaveConfirmDialog(Context context, AdShowCallback callback) {
        // Reuses the rating message and button labels; only the positive listener differs, and it
        // ends editing.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.rate_app).
                setPositiveButton(R.string.rate_yes, new FinishEditClickListener(callback, context)).
                setNegativeButton(R.string.rate_later, new NoOpCancelClickListener()).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AlertDialog createBackConfirmDialog(Context context) {
        // Yes cancels editing only when the context is an EditActivity; otherwise the tap just
        // dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.edit_top_cancle_prompt).
                setPositiveButton(R.string.rate_yes, new EditBackClickListener(context)).
                setNegativeButton(R.string.rate_later, new NoOpClickListener()).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AlertDialog createEvaluationDialog(Context context) {
        // OK stores 1 and remind-me-later stores 0 under the same "EvaluationInfo" key "type".
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.text_evaluation_dialog_message).
                setPositiveButton(R.string.text_ok, new AgreeEvaluationClickListener(context)).
                setNeutralButton(R.string.text_remind_me_later, new LaterEvaluationClickListener(context)).
                setNegativeButton(R.string.text_not_thanks, new RateAppClickListener(context)).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
