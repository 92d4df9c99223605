/*
 * Loads fonts from FontRepository on a background thread and shows them in RecentFontFragment on
 * the UI thread. doInBackground delegates to loadFonts and onPostExecute delegates to showFonts.
 */
package com.nordetix.gifmaker.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.font.FontRepository;

import java.util.ArrayList;

class LoadFontsTask extends AsyncTask {
    final RecentFontFragment fragment;

    LoadFontsTask(RecentFontFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object obj) {
        showFonts((ArrayList<FontBean>) obj);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return loadFonts((Void[]) args);
    }

    protected ArrayList<FontBean> loadFonts(Void... arg) {
        return FontRepository.getInstance().getFonts(true);

    }

    protected void showFonts(ArrayList<FontBean> fonts) {
        // A null or empty result only shows the empty footer and leaves the adapter's current list
        // untouched.
        if (fonts == null || fonts.size() == 0) {
            fragment.footerLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.footerLayout.setVisibility(View.GONE);
            fragment.recentAdapter.setFonts(fonts);
        }

    }
}
