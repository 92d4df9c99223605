/*
 * Fetches the font list from FontRepository off the main thread, then on the main thread stores it
 * in the fragment and calls refreshViews, which does nothing if the fragment's grid is gone.
 */
package com.nordetix.gifmaker.fragment;

import android.os.AsyncTask;

import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.font.FontRepository;

class FontListLoadTask extends AsyncTask<Void, Integer, FontList> {
    final FontFragment fragment;

    FontListLoadTask(FontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected FontList doInBackground(Void... params) {
        return this.fetchFontList(params);
    }

    @Override
    protected void onPostExecute(FontList fontList) {
        this.applyFontList(fontList);
    }

    protected FontList fetchFontList(Void... params) {
        return FontRepository.getInstance().getFontList2();
    }

    protected void applyFontList(FontList fontList) {
        this.fragment.fontList = fontList;
        this.fragment.refreshViews();
    }
}
