/*
 * Negative-button handler for the clear dialog; it does nothing, so the dialog just closes and no
 * download state changes.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.DialogInterface;

class FragmentCancelListener implements DialogInterface.OnClickListener
{

    final FontListFragment2 fragment;

    FragmentCancelListener( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
    }
}
