/*
 * Lists fonts by display name, drawing each name in its own typeface and highlighting the selected
 * font. Typefaces come from the shared TypefaceManager cache, keyed by file path. On a miss, a
 * TypefaceLoadTask fills the cache and sets the view's typeface later.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.font.TypefaceManager;

import java.util.Map;

class FontListAdapter extends BaseAdapter {
	private Context context;
	private TypefaceManager fontManager;
	final FontListFragment fragment;
	
	public FontListAdapter(FontListFragment fragment){
		this.fragment = fragment;
		context = fragment.getActivity();
		typefaces  = TypefaceManager.getInstance().getTypefaceCache();
		context = fragment.getActivity();
		fontManager = TypefaceManager.getInstance();
		typefaces  = fontManager.getTypefaceCache();
	}
    /**
     * Shared cache from TypefaceManager, keyed by font file path; TypefaceLoadTask also writes to
     * it.
     */
    Map<String, Typeface> typefaces = null;
	
	@Override
	public int getCount() {
		return fragment. fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reads the fragment's list directly, so position must be below the list's current size.
		FontBean fontBean = fragment.fonts.get(position);
		if(view == null){
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.font_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.font_display);
		textView.setText(fontBean.getDisplayName());
		
		String filePath = fontBean.getFilePath();
		applyTypeface(position,fontBean,textView);
		boolean isSelected = false;
		// A font is highlighted when its name equals the fragment's selectedFontName; a null
		// selection leaves every row in the normal color.
		if(fragment.selectedFontName != null && fragment.selectedFontName.equals(fontBean.getName())){
			Log.d("font list","is selected");
			isSelected = true;
		}
		if(fragment.selectedFontName != null && fragment.selectedFontName.equals(fontBean.getName())){
			Log.d("font list","is selected");
			isSelected = true;
		}
		if(isSelected){
			textView.setTextColor(fragment.getResources().getColor(R.color.hightLight));
		}else {
			textView.setTextColor(fragment.getResources().getColor(R.color.font_item_text_color));
		}
		return view;
	}

	public Typeface getTypeface(String path){
		return typefaces.get(path);
	} 
	
	private void applyTypeface(int position,FontBean fontItem,TextView textView){
		Typeface typeface;
		// Row 0 always uses the system default typeface and never reads the cache or loads a file.
		if(position == 0){
			typeface = Typeface.DEFAULT;
		}else{
			typeface = typefaces.get(fontItem.getFilePath());
		}	
				
		if(typeface != null){
			textView.setTypeface(typeface);
		}else{
			// Runs on the thread pool, so several rows load in parallel instead of one after
			// another on AsyncTask's serial executor.
			TypefaceLoadTask loadTask = new TypefaceLoadTask(this,textView,fontItem);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		
	}
	
    
}
