/*
 * Positive-button handler for the fragment's clear dialog: it cancels all downloads in
 * DownloadManager, then resets records still DOWNING to UNDOWN and empties the task map.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener
{

    final FontListFragment2 fragment;

    ClearConfirmListener( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        this.fragment.downloadManager.cancelAll();
        this.fragment.cancelAllDownloads();
    }
}
