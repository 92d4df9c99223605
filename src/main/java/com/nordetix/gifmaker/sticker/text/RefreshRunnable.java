/*
 * Dismisses the loading dialog once onFontsLoaded has sent the new list to the UI thread.
 */
package com.nordetix.gifmaker.sticker.text;

class RefreshRunnable implements Runnable
{

    final FontListFragment2 fragment;

    RefreshRunnable( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.refresher.dismissDialog();
    }
}
