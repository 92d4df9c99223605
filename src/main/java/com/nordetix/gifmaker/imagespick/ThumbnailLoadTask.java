/*
 * Loads a drawable for each path in the activity's imagePaths on a background thread while a
 * transparent loading dialog is shown, then hands the path-to-drawable map back to the activity.
 * onPreExecute shows the dialog, doInBackground runs loadThumbnails, and onPostExecute runs
 * showThumbnails. showThumbnails dismisses the dialog and calls either showImages with the replace
 * flag or onImagesLoadFailed. Each drawable comes from the activity's drawableCache when it holds
 * the path, and from BitmapFile.loadDrawable otherwise.
 */
package com.nordetix.gifmaker.imagespick;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordetix.gifmaker.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Map<String, BitmapDrawable>> {
    final TabFrameActivity activity;
	final boolean replaceExisting;
	Dialog loadingDialog;
	
	ThumbnailLoadTask(TabFrameActivity activity, boolean replace)
    {
    	this.activity = activity;
        replaceExisting = replace;
    }

	@Override
	protected Map<String, BitmapDrawable> doInBackground(Void... params) {
		return loadThumbnails(params);
	}
	
	@Override
	protected void onPostExecute(
			Map<String, BitmapDrawable> result) {
		showThumbnails(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread before the background work starts; showThumbnails
		// dismisses it later.
		loadingDialog = new Dialog(activity,
                R.style.TransparentDialogTheme);
        loadingDialog.setContentView(R.layout.card_loading_dialog);
        loadingDialog.show();
	}
	
	protected Map<String, BitmapDrawable> loadThumbnails(Void[] params)
    {
        // set once any image has loaded; a later failure keeps what was loaded so far
        boolean ok = false;
        int count = activity.imagePaths.size();
        boolean needCache;
        if (activity.drawableCache != null)
        	needCache= true;
        else
        	needCache= false;
        	
        Map<String, BitmapDrawable> result = new HashMap<String, BitmapDrawable>(count); 
        int i=0;
        
        try{
	        while((i<count) )
	        {
	            String path = activity.imagePaths.get(i);
	            BitmapDrawable bmp = null;
	            // With a null drawableCache, every path is loaded from its file.
	            if (!needCache || activity.drawableCache.get(path) == null)
	            {
	                File file = new File(path);
	                bmp = BitmapFile.loadDrawable(file);
	            } else
	            {
	                bmp = activity.drawableCache.get(path);
	            }
	            if(bmp != null)
	            {
	            	result.put(path, bmp);
	            	ok = true;
	            }
	            else
	            {
	            	// Stopping here means the paths after the failing one are never tried, even if
	            	// they would load.
	            	break;
	            }
	            
	            i++;
	        }
        }catch(Exception e)
        {
        	// An exception ends the loop in the same way as a null drawable, and whatever was put
        	// before it is kept.
        	Log.e("TabFrameActivity", "Load Image Error", e);
        }
        
        if(!ok && result != null)
        {
        	result.clear();
        }
        
        System.gc();
        // Null is returned only when no image loaded at all, for example when the first path
        // fails.
        if(ok)
        	return result;
        else
        	return null;
    }
	
	protected void showThumbnails(Map<String, BitmapDrawable> result)
	{
		if(loadingDialog!=null  && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
			loadingDialog=null;
		}
		// A null result means nothing loaded; a partial map still goes to showImages.
		if(result == null)
		{
	    	Toast.makeText(activity, R.string.card_view_prepare_image_fail, Toast.LENGTH_LONG).show();
	    	activity.onImagesLoadFailed();
		}else
		{
			activity.showImages(replaceExisting, result);
		}
	}
}
