/*
 * Loads a font file into a Typeface off the main thread for one FontListAdapter row. It adds the
 * result to the adapter's cache and applies it to the row's TextView if the row still shows the
 * same text.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.font.TypefaceManager;

class TypefaceLoadTask extends AsyncTask<Void, Void, Typeface> {
	String originalText = null;
	final TextView view;
	final FontBean bean;
	final FontListAdapter adapter;
	TypefaceLoadTask(FontListAdapter adapter,TextView view,FontBean fontBean) {
		this.adapter = adapter;
		this.view = view;
		this.bean = fontBean;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// Taken on the main thread before loading. If a recycled view shows another name by the
		// end, the typeface is cached but not applied.
		originalText = view.getText().toString();
	}
	
	@Override
	protected Typeface doInBackground(Void... params) {
       return loadTypeface(params);
	}
	
	@Override
	protected void onPostExecute(Typeface typeface){
		onTypefaceLoaded(typeface);
	}
	
	protected Typeface loadTypeface(Void... params){
		return TypefaceManager.loadTypeface(view.getContext(), bean.getFilePath());
	}

	protected void onTypefaceLoaded(Typeface typeface){
		// A null result from a failed load leaves both the view and the cache untouched.
		if(typeface != null){
			adapter.typefaces.put(bean.getFilePath(), typeface);
	        if(originalText.equals(view.getText().toString())){
	        	view.setTypeface(typeface);
	        }
		}
	}
}
