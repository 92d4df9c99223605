/*
 * Applies a loaded font list on the UI thread: hides the toolbar, then shows either the empty
 * layout or the new list, keeping both flags in step for view rebuilds.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.View;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable
{

    final FontListFragment2 fragment;

    final ArrayList fontList;

    UpdateListRunnable( FontListFragment2 fragment, ArrayList fontList )
    {
        this.fragment = fragment;
        this.fontList = fontList;
    }

    @Override
    public void run()
    {
        this.fragment.loadingShown = false;
        this.fragment.toolbar.setVisibility( View.GONE );
        // A null or empty list leaves the adapter's previous data in place and only reveals the
        // empty layout.
        if ( this.fontList == null || this.fontList.size() == 0 )
        {
            this.fragment.emptyShown = true;
            this.fragment.emptyLayout.setVisibility( View.VISIBLE );
            return;
        }
        this.fragment.emptyShown = false;
        this.fragment.emptyLayout.setVisibility( View.GONE );

        this.fragment.fontAdapter.updateList( fontList );
    }
}
