/*
 * Builds a background bitmap for PipCollageActivity in the background and sets it on the jigsaw
 * view, showing progress while it runs.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

class SetBackgroundBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final PipCollageActivity activity;

    SetBackgroundBitmapTask(PipCollageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Bitmap[] params) {
        // Must be executed with at least one bitmap; only the first one is used.
        return this.blurBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap background) {
        this.applyBackground(background);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgress();
    }

    protected Bitmap blurBackground(Bitmap... params) {
        // The work is done by the activity's createBackground, which runs on the background
        // thread.
        return this.activity.createBackground(params[0]);
    }

    protected void applyBackground(Bitmap background) {
        super.onPostExecute(background);
        // Progress is hidden even when no background was produced.
        this.activity.hideProgress();
        // A null result leaves the existing jigsaw background unchanged.
        if (background != null) {
            this.activity.mShapeJigsawView.setBackgroundDrawable(new BitmapDrawable(background));
        }
    }
}
