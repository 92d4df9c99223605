/*
 * Runs BitmapFile.clearCache for the activity on a separate thread, so the caller does not wait
 * for it.
 */
package com.nordetix.gifmaker.imagespick;

class TabFrameLoadThread extends Thread {
    final TabFrameActivity activity;

    TabFrameLoadThread(TabFrameActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void run()
    {
        BitmapFile.clearCache(activity);
    }
}
