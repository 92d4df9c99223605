/*
 * Lists saved head images off the UI thread, then builds the grid adapter for HeadHistoryActivity
 * on the UI thread and hides the progress view.
 */
package com.nordetix.gifmaker.edit;

import android.os.AsyncTask;

import com.nordetix.gifmaker.adapter.FileGridAdapter;
import com.nordetix.gifmaker.head.file.HeadFileFilter;
import com.nordetix.gifmaker.head.render.HeadRenderer;
import com.nordetix.gifmaker.utils.FileUtils;

import java.io.File;
import java.util.List;

class LoadHeadFilesTask extends AsyncTask<Void, Void, List<File>> {
    final HeadHistoryActivity activity;

    LoadHeadFilesTask(HeadHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<File> doInBackground(Void[] params) {
        return this.loadHeadFiles(params);
    }

    @Override
    protected void onPostExecute(List<File> heads) {
        this.showHeadFiles(heads);
    }

    protected List<File> loadHeadFiles(Void... params) {
        // Only files in the history directory that pass HeadFileFilter are returned.
        return FileUtils.listFiles(HeadRenderer.historyDir(), new HeadFileFilter());
    }

    protected void showHeadFiles(List<File> heads) {
        super.onPostExecute(heads);
        // Each run replaces the previous adapter, so any selection state held in the old adapter
        // is lost; the activity serves as both callback arguments.
        this.activity.adapter = new FileGridAdapter(this.activity.context, heads, this.activity, this.activity);
        this.activity.mRecyclerView.setAdapter(this.activity.adapter);
        // The progress view is hidden only here, so it is hidden only when the task finishes.
        this.activity.hideProcessing();
    }
}
