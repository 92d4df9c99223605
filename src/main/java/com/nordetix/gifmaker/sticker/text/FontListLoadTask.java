/*
 * Loads the font list off the main thread through FontRepository, then hands it to the owning
 * FontListFragment and refreshes its grid on the main thread.
 */
package com.nordetix.gifmaker.sticker.text;

import android.os.AsyncTask;

import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.font.FontRepository;

class FontListLoadTask extends AsyncTask<Void, Void, FontList> {
	final FontListFragment owner;
	FontListLoadTask(FontListFragment f){
		this.owner=f;
	}
    @Override
    protected FontList doInBackground(Void... params) {
        return fetchFonts(params);
    }

    @Override
    protected void onPostExecute(FontList fontList) {
        onFontsLoaded(fontList);
    }

    protected FontList fetchFonts(Void... params) {
        return FontRepository.getInstance().getFontList2();
    }

    protected void onFontsLoaded(FontList fontList) {
        // A null result leaves the fragment's current list and grid unchanged.
        if (fontList == null) {
            return;
        }
        this.owner.fontList = fontList;
        // refreshGrid does nothing if the fragment's view is already gone.
        this.owner.refreshGrid();
    }

}
