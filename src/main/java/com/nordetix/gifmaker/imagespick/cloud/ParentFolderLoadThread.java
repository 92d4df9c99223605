/*
 * Moves the fragment to the parent of the current folder using the parentPaths map filled by
 * loadFolder. It then loads that folder's listing off the UI thread, refreshes the grid and hides
 * the loading layer.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import java.util.List;

class ParentFolderLoadThread extends Thread {
	
	final CloudDropboxImageFragment fragment;
	
	ParentFolderLoadThread(CloudDropboxImageFragment fragment)
	{
		this.fragment = fragment;
	}
	

    @Override
    public void run()
    {
        // If no parent was recorded for the current path, currentPath becomes null, and goBack
        // then leaves the cloud view on its next call.
        fragment.currentPath = (String)fragment.parentPaths.get(fragment.currentPath);
        List<ThumbnailState> data = fragment.loadFolder(fragment.currentPath);
        fragment.adapter.setEntries(data);
        fragment.handler.sendEmptyMessage(0);
        fragment.handler.sendEmptyMessage(1);
    }
}
