/*
 * Runs on the UI thread when loading fails: shows the fragment's toolbar, records that in
 * loadingShown for view rebuilds, and dismisses the loading dialog.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.View;

class LoadStartedRunnable implements Runnable
{

    final FontListFragment2 fragment;

    LoadStartedRunnable( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.loadingShown = true;
        this.fragment.toolbar.setVisibility( View.VISIBLE );
        this.fragment.refresher.dismissDialog();
    }
}
