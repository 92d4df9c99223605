/*
 * Applies one filter to every block in a list on a background thread and repaints each block as it
 * finishes. doInBackground walks the list in order, filters each block's original bitmap, stores
 * it with setImageBitmapOnly and publishes that block's index. onProgressUpdate then invalidates
 * the matching view on the UI thread. Progress is shown before the run and hidden once the whole
 * list is done.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;

import java.util.List;

/**
 * Task for apply a filter to all image block in the collage.
 */
class ApplyFilterToBlocksTask extends AsyncTask<Void, Integer, Void>
{
    
    private PipCollageActivity activity;
    
    private List<JigsawBlockView> blocks;
    
    private NoCropFilter filter;
    
    public ApplyFilterToBlocksTask(PipCollageActivity activity, List<JigsawBlockView> blocks, NoCropFilter filter)
    {
        super();
        this.activity = activity;
        this.blocks = blocks;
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
        onFiltersApplied(result);
    }
    
    protected void onFiltersApplied(Void result)
    {
        activity.hideProgress();
    }
    
    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        onBlockFiltered(values);
    }
    
    protected void onBlockFiltered(Integer... values)
    {
        // The published value is a position in the blocks list but is used here as a block index
        // of mShapeJigsawView, so both orders must match for the right view to repaint.
        int i = values[0];
        activity.mShapeJigsawView.getBlock(i).invalidate();
    }
    
    @Override
    protected Void doInBackground(Void... params)
    {
        Bitmap bitmap;
        int size = blocks.size();
        JigsawBlockView blockView;
        for (int i = 0; i < size; i++)
        {
            try
            {
                blockView = blocks.get(i);
                bitmap = blockView.getOriginalBitmap();
                bitmap = filter.filterBitmap(activity.mContext, bitmap);
                blockView.setImageBitmapOnly(bitmap);
                publishProgress(i);
            }
            catch (Exception e)
            {
                // A failing block is logged and skipped with no progress published for it, and the
                // loop goes on to the next block.
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
}
