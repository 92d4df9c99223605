/*
 * Deletes the head history files the user selected once the confirm dialog is answered, then
 * leaves selection mode, hides the delete bar and reloads the history grid from disk.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;
import java.util.List;

class ConfirmDeleteHeadsListener implements DialogInterface.OnClickListener {
    final List selectedFiles;
    final HeadHistoryActivity activity;

    ConfirmDeleteHeadsListener(HeadHistoryActivity activity, List selectedFiles) {
        this.activity = activity;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every element must be a File, or the cast throws; delete results are ignored, so a file
        // that could not be removed simply shows up again after loadHistory.
        for (File f : (List<File>) this.selectedFiles) {
            f.delete();
        }
        this.activity.adapter.exitSelectMode();
        this.activity.mDeleteLayout.setVisibility(View.GONE);
        this.activity.loadHistory();
    }
}
