/*
 * Positive-button handler of the save-confirm dialog. It runs the optional ad callback first.
 * Then, if the context is an EditActivity or a FreeEditActivity, it finishes that activity, clears
 * the image loader's memory cache, requests a garbage collection and sets the exit animation.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.edit.EditActivity;
import com.nordetix.gifmaker.edit.FreeEditActivity;

final class FinishEditClickListener implements
        DialogInterface.OnClickListener {
    final AdShowCallback callback;
    final Context context;

    FinishEditClickListener(AdShowCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // The callback runs before any finishing, and it runs for every context, including those
        // neither branch handles.
        if (callback != null) {
            callback.onShowAd();
        }

        if (context instanceof EditActivity) {
            ((EditActivity) context).finish();
            ImageLoader.getInstance().clearMemoryCache();
            // The transition override below takes effect only when it comes right after finish(),
            // so that order must be kept.
            System.gc();
            ((EditActivity) context).overridePendingTransition(
                    R.anim.scale_down, R.anim.scale_up);
        } else if (context instanceof FreeEditActivity) {
            ((FreeEditActivity) context).finish();
            ImageLoader.getInstance().clearMemoryCache();
            System.gc();
            ((FreeEditActivity) context).overridePendingTransition(
                    R.anim.scale_down, R.anim.scale_up);
        }
    }
}
