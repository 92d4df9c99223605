/*
 * Runs a filter over one collage block off the UI thread and then repaints that block.
 * onPreExecute shows the activity's progress indicator; doInBackground reads the block's original
 * bitmap, filters it with the activity's context and stores the result with setImageBitmapOnly;
 * onPostExecute, on the UI thread, hides the progress and invalidates the block so the new image
 * is drawn.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;

/**
 * Task for apply a filter to a image block in the collage.
 */
class ApplyFilterToBlockTask extends AsyncTask<Void, Integer, Void>
{
    
    private PipCollageActivity activity;
    
    private JigsawBlockView block;
    
    private NoCropFilter filter;
    
    public ApplyFilterToBlockTask(PipCollageActivity activity, JigsawBlockView block, NoCropFilter filter)
    {
        super();
        this.activity = activity;
        this.block = block;
        this.filter = filter;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgress();
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        onFilterApplied(result);
    }
    
    protected void onFilterApplied(Void result)
    {
        activity.hideProgress();
        block.invalidate();
    }
    
    @Override
    protected Void doInBackground(Void... params)
    {
        Bitmap bitmap;
        try
        {
            bitmap = block.getOriginalBitmap();
        
            bitmap = filter.filterBitmap(activity.mContext, bitmap);
            block.setImageBitmapOnly(bitmap);
        }
        catch (Exception e)
        {
            // Any failure is only logged, so the block keeps the image it had, and onPostExecute
            // still hides the progress and repaints.
            e.printStackTrace();
        }
        return null;
    }
    
}
