/*
 * Reads the locally installed fonts on a background thread and shows them in MyFontsFragment's
 * grid on the main thread.
 */
package com.nordetix.gifmaker.sticker.text;

import android.os.AsyncTask;
import android.view.View;

import com.nordetix.gifmaker.bean.FontBean;

import java.util.ArrayList;

class LoadLocalFontsTask extends AsyncTask<Void, Void, ArrayList<FontBean>> {
	final MyFontsFragment fragment;
	
	LoadLocalFontsTask(MyFontsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute(){
		
	}
	
	@Override
	protected ArrayList<FontBean> doInBackground(Void... arg0) {
        return loadLocalFonts(arg0);
	}
	
	@Override
	protected void onPostExecute(ArrayList<FontBean> fonts){
		showFonts(fonts);
	}
	
	protected ArrayList<FontBean> loadLocalFonts(Void... arg0){
		return FontManager.getInstance().getFonts(true);
	}
	
	protected void showFonts(ArrayList<FontBean> fonts){
		// With a null or empty result, only the empty-state layout is shown and the adapter keeps
		// its previous list.
		if(fonts != null && fonts.size() != 0){
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.adapter.setFonts(fonts);
		}else{
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
