/*
 * DownloadCallback the fragment hands to DownloadStateManager; each update redraws one grid cell
 * by passing the received int straight to refreshItemState, which reads it as an adapter position.
 */
package com.nordetix.gifmaker.sticker.text;

class DownloadProgressListener implements DownloadCallback
{

    final FontListFragment2 fragment;

    DownloadProgressListener( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadUpdate( String key, int progress )
    {
        fragment.refreshItemState( progress );
    }
}
