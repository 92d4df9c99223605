/*
 * Builds the head output file from a bitmap in the background. It can also keep a copy of the
 * bitmap in the head history. Before it starts, it shows HeadMakerActivity's making indicator;
 * afterwards it hides the indicator and passes the result to handleGifFile together with the
 * chosen head item.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.gifmaker.head.HeadSource;
import com.nordetix.gifmaker.head.render.HeadRenderer;
import com.nordetix.gifmaker.utils.BitmapUtils2;

import java.io.File;

class SaveHeadTask extends AsyncTask<Void, Void, File> {
    /**
     * When true, the bitmap is also written to a new history file, which is separate from the file
     * the task returns.
     */
    final boolean saveToFile;
    final HeadMakerActivity activity;
    final Bitmap bitmap;
    final HeadSource headItem;

    SaveHeadTask(HeadMakerActivity activity, boolean saveToFile, Bitmap bitmap, HeadSource headItem) {
        super();
        this.activity = activity;
        this.saveToFile = saveToFile;
        this.bitmap = bitmap;
        this.headItem = headItem;
    }

    @Override
    protected File doInBackground(Void[] params) {
        return this.saveHead(params);
    }

    @Override
    protected void onPostExecute(File file) {
        this.onHeadSaved(file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showGifMaking();
    }

    protected File saveHead(Void... params) {
        if (this.saveToFile) {
            File file = HeadRenderer.newHistoryFile();
            // The history copy is written before the build, and any result of that write is not
            // checked.
            BitmapUtils2.saveBitmapToFile(this.bitmap, file);
        }
        // The returned file comes from headMaker.build using the activity's current headTemplate,
        // which is read on the background thread.
        return this.activity.headMaker.build(this.activity.context, this.bitmap, this.activity.headTemplate);
    }

    protected void onHeadSaved(File file) {
        super.onPostExecute(file);
        // The indicator is hidden before handleGifFile runs, whatever file or null the build
        // returned.
        this.activity.hideGifMaking();
        this.activity.handleGifFile(file, this.headItem);
    }
}
