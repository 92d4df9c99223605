package com.nordetix.gifmaker.imagespick;

/**
 * Runs BitmapFile.clearCache off the UI thread. Nothing is reported back.
 */
class TabFrameLoadThread extends Thread {
    final TabFrameActivity activity;

    TabFrameLoadThread(TabFrameActivity local_tab_frame_Activity)
    {
    	activity = local_tab_frame_Activity;
    }
    
    @Override
    public void run()
    {
        BitmapFile.clearCache(activity);
    }
}
