/*
 * Opens the GIF at the activity's gifPath as a GifDrawable on a background thread, then hides the
 * loading view and shows the drawable in mImage.
 */
package com.nordetix.gifmaker.edit;

import android.os.AsyncTask;
import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

class LoadGifTask extends AsyncTask<Void, Void, GifDrawable>{
    private final ShareGifActivity activity;

    LoadGifTask(ShareGifActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(GifDrawable result)
    {
        super.onPostExecute(result);
        onGifLoaded(result);
    }
    
    protected void onGifLoaded(GifDrawable result)
    {
        activity.mLoadingGif.setVisibility(View.GONE);
        activity.mImage.setImageDrawable(result);
    }
    
    @Override
    protected GifDrawable doInBackground(Void... params)
    {
        GifDrawable gifFromFile = null;
        try
        {
            gifFromFile = new GifDrawable(activity.gifPath);
        }
        catch (IOException e)
        {
            // On an IOException null is returned, so the loading view is still hidden and mImage
            // is given a null drawable.
            e.printStackTrace();
        }
        return gifFromFile;
    }
}
