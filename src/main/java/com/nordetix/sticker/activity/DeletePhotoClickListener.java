/*
 * Deletes the photo the pager is showing. It removes the file if it exists, drops its path from
 * the activity's list, marks the activity dirty, refreshes the pager, and leaves the screen once
 * no photos remain.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

import java.io.File;

class DeletePhotoClickListener implements DialogInterface.OnClickListener {
    final PhotoEditActivity activity;

    DeletePhotoClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is currentPosition, which PhotoPageChangeListener updates on each page
        // selection, so it always names the visible page.
        File file = new File((String) activity.imagePaths.get(activity.currentPosition));
        if (file.exists()) {
            file.delete();
        }
        activity.dirty = true;
        activity.imagePaths.remove(activity.currentPosition);
        activity.pagerAdapter.notifyDataSetChanged();
        if (activity.imagePaths.size() == 0) {
            activity.onBackPressed();
        }
    }
}
