/*
 * Dismisses the loading dialog after onFontsUpdated; same effect as RefreshRunnable.
 */
package com.nordetix.gifmaker.sticker.text;

class UpdatedRefreshRunnable implements Runnable
{

    final FontListFragment2 fragment;

    UpdatedRefreshRunnable( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.refresher.dismissDialog();
    }
}
