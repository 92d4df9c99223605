/*
 * Carries the worker threads' UI updates onto the handler's thread: 0 refreshes the grid, 1 hides
 * the loading layer, and 2 shows a download error toast if the fragment still has an activity. 3
 * sets the download dialog's percentage, 4 opens localPath, and other codes are ignored.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordetix.gifmaker.R;

class DropboxMessageHandler extends Handler {
	final CloudDropboxImageFragment fragment;
	
	
	DropboxMessageHandler(CloudDropboxImageFragment fragment)
	{
		this.fragment = fragment;
	}

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        default:
            return;
        case 0:
            fragment.adapter.notifyDataSetChanged();
            return;
        case 1:
            fragment.loadingLayout.setVisibility(View.GONE);
            return;
        case 2:
        	try{
	        	if(fragment.getActivity() != null)
	        		Toast.makeText(fragment.getActivity(), R.string.cloud_file_download_error, Toast.LENGTH_SHORT).show();
        	}catch(Exception e)
        	{
        		e.printStackTrace();
        	}
            return;
        case 3:
            // msg.obj is the byte count as a Long, rounded to a whole percent of fileSize; for
            // example, 1,500 of 4,000 bytes gives 37.5 + 0.5, which truncates to 38.
            long progress = (int)((100D * ((Long)msg.obj).longValue()) / (double)fragment.fileSize.longValue() + 0.5D);
            fragment.progressDialog.setProgress((int)progress);
            return;
        case 4:
            fragment.openImage(fragment.localPath);
        	return;
        }
    }

}
