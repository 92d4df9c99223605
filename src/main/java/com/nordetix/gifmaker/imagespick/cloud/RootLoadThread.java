/*
 * Resets the fragment to the Dropbox root and loads its listing off the UI thread. The adapter
 * update and refresh are skipped when the listing is null, and the loading layer is hidden at the
 * end.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.util.Log;

import java.util.List;

class RootLoadThread extends Thread {
	
	final CloudDropboxImageFragment fragment;
	
	RootLoadThread(CloudDropboxImageFragment fragment)
	{
		this.fragment = fragment;
	}

    @Override
    public void run()
    {
        fragment.currentPath = "/";
        List<ThumbnailState> data = fragment.loadFolder(fragment.currentPath);
        Log.e("....", "......size="+data.size());
        if(data != null){
            fragment.adapter.setEntries(data);
            fragment.handler.sendEmptyMessage(0);
        }
        fragment.handler.sendEmptyMessage(1);
    }
}
