/*
 * Confirm button of a cell's cancel dialog: finds the task for the cell's font by id and cancels
 * it; if no task is registered yet, nothing happens.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.DialogInterface;

class ItemDialogConfirmListener implements DialogInterface.OnClickListener
{

    final FontItemClickListener holder;

    ItemDialogConfirmListener( FontItemClickListener holder )
    {
        this.holder = holder;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        FontDownloadTask task = holder.fragment.findTaskById( holder.font.getId() );
        if ( task != null )
        {
            task.cancelDownload();
        }
    }
}
