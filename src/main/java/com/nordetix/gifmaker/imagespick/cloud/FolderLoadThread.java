/*
 * Loads a chosen Dropbox folder off the UI thread. It makes the folder current, fetches its
 * listing through loadFolder, installs the listing in the adapter, and then asks the handler to
 * refresh the grid and hide the loading layer.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.util.Log;

import java.util.List;

class FolderLoadThread extends Thread {
    final com.dropbox.client2.DropboxAPI.Entry entry;
    final CloudDropboxImageFragment fragment;

    FolderLoadThread(CloudDropboxImageFragment fragment, com.dropbox.client2.DropboxAPI.Entry entry)
    {
    	this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void run()
    {
        fragment.currentPath = entry.path;
        List<ThumbnailState> data = fragment.loadFolder(fragment.currentPath);
        Log.e("...", "....data.size="+data.size());
        // The entries are replaced on this worker thread, but the grid redraws only once message 0
        // reaches the handler.
        fragment.adapter.setEntries(data);
        fragment.handler.sendEmptyMessage(0);
        fragment.handler.sendEmptyMessage(1);
    }
}
