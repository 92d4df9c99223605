/*
 * Applies a loaded font list to FontDownloadFragment on the UI thread. It hides the header, then
 * either shows the empty footer or passes the list to the adapter.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import java.util.ArrayList;

class UpdateFontsTask implements Runnable {
    final FontDownloadFragment fragment;
    final ArrayList            fonts;

    UpdateFontsTask(FontDownloadFragment fragment, ArrayList arraylist) {
        super();
        this.fragment = fragment;
        fonts = arraylist;
    }

    @Override
    public void run() {
        fragment.loading = false;
        fragment.headerLayout.setVisibility(View.GONE);
        // The flags mirror the visibility set here so onCreateView can restore it. A null or empty
        // list leaves the adapter's current fonts in place.
        if (fonts == null || fonts.size() == 0) {
            fragment.emptyVisible = true;
            fragment.footerLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyVisible = false;
            fragment.footerLayout.setVisibility(View.GONE);
            fragment.adapter.updateFonts(fonts);
        }


    }
}
