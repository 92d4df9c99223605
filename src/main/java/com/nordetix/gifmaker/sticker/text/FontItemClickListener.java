/*
 * Handles clicks on a cell's buttons and on dialog buttons, both routed to performAction with the
 * action code fixed at construction. Action 0 checks connectivity and free space, marks the font
 * DOWNING, then either reuses a copy already in the database (handler what 2) or queues a network
 * download (what 0); action 1 asks for confirmation before cancelling.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.db.DatabaseHelper;

class FontItemClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener
{

    final FontListFragment2 fragment;

    private int action;

    FontBean font;

    public FontItemClickListener( FontListFragment2 fragment, int action, FontBean font )
    {
        this.fragment = fragment;
        this.action = action;
        this.font = font;
    }

    @Override
    public void onClick( DialogInterface arg0, int arg1 )
    {
        performAction( action );
    }

    @Override
    public void onClick( View arg0 )
    {
        performAction( action );
    }

    private void performAction( int action )
    {
        switch ( action )
        {

            case 0:

                // When offline the click does nothing: no state change and no message.
                if ( fragment.isOnline() )
                {
                    long availableSpace = DisplayUtils.getAvailableSpace();

                    // Free space below the font's size posts what 5, a toast, and leaves the state
                    // untouched.
                    if ( availableSpace < font.getSize() )
                    {
                        fragment.handler.sendEmptyMessage( 5 );
                        return;
                    }

                    String key = String.valueOf( font.getId() );

                    // The state goes to DOWNING with 0 before the task is created or posted.
                    DownloadStateManager.getInstance().updateDownload( key, DownloadState.DOWNING, 0,
                            fragment.downloadListener );
                    startDownloadTask();
                }
                break;

            case 1:

                String title = fragment.getString( R.string.cancel_downloads_title );
                String confirm_ok = fragment.getString( R.string.download_confirm_ok );
                String confirm_cancel = fragment.getString( R.string.btn_cancel );
                // The confirm button gets ItemDialogConfirmListener with this listener, which
                // supplies both the fragment and the font.
                new AlertDialog.Builder( fragment.activity ).setMessage( title ).setPositiveButton( confirm_ok,
                        new ItemDialogConfirmListener( this ) ).setNegativeButton( confirm_cancel,
                        new ItemDialogCancelListener( this ) ).create().show();

                break;

            default:
                break;
        }
    }

    private void startDownloadTask()
    {
        FontDownloadTask task = new FontDownloadTask( fragment, font );

        // A size of 0 or less is treated as a failed download (what 3) without going to the
        // network.
        if ( font.getSize() <= 0 )
        {
            Message msg = fragment.handler.obtainMessage( 3, task );
            fragment.handler.sendMessage( msg );
        }
        else
        {
            FontBean localFont = DatabaseHelper.getInstance( fragment.activity ).getFontById( font.getId() );

            // Not in the database yet: post what 0 so FragmentHandler calls startDownload.
            if ( localFont == null )
            {
                Message msg = fragment.handler.obtainMessage( 0, task );
                fragment.handler.sendMessage( msg );
                return;
            }

            // A stored copy is marked downloaded and saved, taking the display name from the
            // listed font, then reported as success (what 2) without downloading.
            localFont.setTextFont( true );
            localFont.setDisplayName( font.getDisplayName() );
            localFont.setStatus( 0 );
            localFont.setDownload( true );
            localFont.setDownloadTime( System.currentTimeMillis() );

            FontManager.getInstance().saveFont( localFont );

            Message msg = fragment.handler.obtainMessage( 2, task );
            fragment.handler.sendMessage( msg );
        }
    }
}
