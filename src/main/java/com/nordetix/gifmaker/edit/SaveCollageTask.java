/*
 * Saves the collage off the UI thread through the activity's saveCollage and reports the outcome.
 * Progress is shown before the save and hidden afterwards whatever the result. A non-null Uri
 * brings a success toast and a call to onSaveCompleted, while a null one brings the failure toast.
 */
package com.nordetix.gifmaker.edit;

import android.net.Uri;
import android.os.AsyncTask;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.sticker.text.ToastHelper;

class SaveCollageTask extends AsyncTask<Void, Void, Uri>
{
    
    private PipCollageActivity activity;
    
    public SaveCollageTask(PipCollageActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgress();
    }
    
    @Override
    protected void onPostExecute(Uri result)
    {
        super.onPostExecute(result);
        onCollageSaved(result);
    }
    
    protected void onCollageSaved(Uri uri)
    {
        activity.hideProgress();

        // A null Uri, including one from a caught exception, skips onSaveCompleted and shows
        // an error toast.
        if (uri != null)
        {
            ToastHelper.show(
                    activity.mContext,
                    String.format(activity.getResources().getString(R.string.save_success,
                            "PipCollage")));
            
            activity.onSaveCompleted();
        }
        else
        {
            ToastHelper.show(activity.mContext, R.string.save_failed);
        }
    }
    
    @Override
    protected Uri doInBackground(Void... params)
    {
        Uri fileUri = null;
        try
        {
            fileUri = activity.saveCollage();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return fileUri;
    }
}
