/*
 * Decodes the activity's image paths into bitmaps for the collage blocks off the UI thread and
 * then hands them to the blocks. doInBackground stores each path on its block, decodes it to the
 * largest block size with its read rotation, fits the block's matrix to the bitmap and sets the
 * block to NORMAL. onPostExecute refreshes each block with its bitmap and rebuilds the collage
 * background from the first path. Progress is shown before the run and hidden after it, even when
 * decoding failed.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;
import com.nordetix.net.http.ImageDecoder;

/**
 * Task for load images into block images.
 */
class LoadBlockImagesTask extends AsyncTask<Void, Void, Bitmap[]>
{
    
    private PipCollageActivity activity;
    
    /**
     * Number of blocks to fill: paths beyond this count are ignored, and blocks beyond the path
     * count get no image.
     */
    private int blockCount;
    
    public LoadBlockImagesTask(PipCollageActivity activity, int blockCount)
    {
        super();
        this.activity = activity;
        this.blockCount = blockCount;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgress();
    }
    
    @Override
    protected void onPostExecute(Bitmap[] result)
    {
        super.onPostExecute(result);
        onBlockBitmapsLoaded(result);
    }

    protected void onBlockBitmapsLoaded(Bitmap[] result)
    {
        if (result != null)
        {
            // Slots for skipped or undecodable paths are null and leave their block empty.
            // Blocks that getBlock returns as null are skipped.
            for (int i = 0; i < blockCount && i < result.length; i++)
            {
                JigsawBlockView blockView = activity.mShapeJigsawView.getBlock(i);
                if (blockView != null && result[i] != null)
                    blockView.refreshImage(result[i], true);
            }

            // refresh background
            String bgPath = activity.mImagePaths.get(0);
            Bitmap bgBmp = activity.createBackgroundBitmap(bgPath);
            activity.mShapeJigsawView.setBackgroundDrawable(new BitmapDrawable(bgBmp));
        }
        activity.hideProgress();
    }
    
    @Override
    protected Bitmap[] doInBackground(Void... params)
    {
        Bitmap[] result = null;
        try
        {
            int pathCount = activity.mImagePaths.size();
            // One slot per path rather than per block, so slot i pairs path i with block i; with 3
            // paths and 5 blocks only slots 0 to 2 exist.
            result = new Bitmap[pathCount];
            
            String path;
            int[] decodeSize;
            
            // Every block is decoded against the same bound, the widest and tallest block size,
            // not its own dimensions.
            int maxWidth = activity.mShapeJigsawView.getMaxBlockWidth();
            int maxHeight = activity.mShapeJigsawView.getMaxBlockHeight();
            
            for (int i = 0; i < blockCount && i < pathCount; i++)
            {
                path = activity.mImagePaths.get(i);
                if (TextUtils.isEmpty(path))
                    continue;
                
                JigsawBlockView blockView = activity.mShapeJigsawView.getBlock(i);
                if (blockView != null)
                {
                    // Called before decoding, so the path is set on the block even when decoding
                    // later yields null.
                    blockView.setImagePathOnly(path);
                    
                    decodeSize = blockView.getMyDecodeSize();
                    decodeSize[0] = maxWidth;
                    decodeSize[1] = maxHeight;
                    if (decodeSize[0] > 0 && decodeSize[1] > 0)
                        result[i] = ImageDecoder.decodeBitmap(path, decodeSize[0], decodeSize[1], ImageDecoder.readDegree(path));
                    else
                        result[i] = ImageDecoder.decodeBitmap(path, decodeSize[0], decodeSize[1], ImageDecoder.readDegree(path));
                        
                    // Only a decoded bitmap sets the fit transform for the block's width and
                    // height and the NORMAL state; a null decode leaves both as they were.
                    if (result[i] != null)
                    {
                        
                        blockView.setMatrixData(BitmapUtils.computeFitTransform(blockView.getImageMatirx(),
                                result[i],
                                blockView.getBlockWidth(),
                                blockView.getBlockHeight()));
                        blockView.setBlockState(PieceType.NORMAL);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception drops every bitmap decoded so far; returning null makes
            // onBlockBitmapsLoaded skip block refresh and background and only hide progress.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
