/*
 * Negative-button handler for a cell's cancel dialog; it takes no action, so the download is left
 * as it is and the dialog closes.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.DialogInterface;

class ItemDialogCancelListener implements DialogInterface.OnClickListener
{

    final FontItemClickListener holder;

    ItemDialogCancelListener( FontItemClickListener holder )
    {
        this.holder = holder;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
    }
}
