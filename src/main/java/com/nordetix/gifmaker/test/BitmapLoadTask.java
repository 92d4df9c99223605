/*
 * Decodes the images for every block of the activity's jigsaw view off the main thread, plus a
 * background image when the template is shuffled, then hands them to the views. onPreExecute shows
 * the activity's processing overlay. doInBackground reads the activity's path list and blocks and
 * fills a Bitmap array indexed by block. onPostExecute runs on the main thread, pushes each bitmap
 * into its block and sets the background before hiding the overlay. The array layout is the
 * contract between the two phases: slot i belongs to block i and slot imageCount to the
 * background.
 */
package com.nordetix.gifmaker.test;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blur.util.BitmapBlurer;
import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;
import com.nordetix.net.http.ImageDecoder;

class BitmapLoadTask extends AsyncTask<Void,Void,Bitmap[]>{
    final PipTestActivity activity;
    /**
     * Block count fixed when the task is created; it decides how many blocks are filled and which
     * array slot holds the background, whatever the number of paths.
     */
    final int imageCount;


    BitmapLoadTask(PipTestActivity activity,int imageCount){
        this.activity = activity;
        this.imageCount = imageCount;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProcessing();
    }

    @Override
    protected Bitmap[] doInBackground(Void... params) {
        try {
            // This local shadows the field: it is the path count, while this.imageCount stays the
            // block count.
            int imageCount = activity.imagePaths.size();
            // One slot per block plus the background slot after them (more if there are more
            // paths). The loop stops at whichever is smaller, path count or block count.
            Bitmap[] bitmaps = new Bitmap[Math.max(imageCount, this.imageCount + 1)];
            int maxWidth = activity.mShapeJigsawView.getMaxBlockWidth();
            int maxHeight = activity.mShapeJigsawView.getMaxBlockHeight();

            for (int i = 0; i < this.imageCount && i < imageCount; i++) {
                String imagePath = activity.imagePaths.get(i);
                if (TextUtils.isEmpty(imagePath)) {
                    continue;
                }
                JigsawBlockView blockView = activity.mShapeJigsawView.getBlock(i);
                if(blockView == null){continue;}
                blockView.setImagePathOnly(imagePath);
                // The block supplies the pixel size to decode at, and the rotation degree read
                // from the image file is passed to the decoder along with it.
                int[] sizes = blockView.getMyDecodeSize();
                if(sizes[0]>0 && sizes[1] > 0){
                    bitmaps[i] = ImageDecoder.decodeBitmap(imagePath,sizes[0],sizes[1]
                            ,ImageDecoder.readDegree(imagePath));
                }else {
                    bitmaps[i] = ImageDecoder.decodeBitmap(imagePath,sizes[0],sizes[1]
                            ,ImageDecoder.readDegree(imagePath));
                }
                // A failed decode leaves the slot null and the block's matrix and state untouched,
                // so onPostExecute skips that block too.
                if(bitmaps[i] != null){
                    // The fit transform is computed from the decoded bitmap and the block's size
                    // and stored before the bitmap itself reaches the view in onPostExecute.
                    blockView.setMatrixData(BitmapUtils.computeFitTransform(blockView.getImageMatirx(),
                            bitmaps[i],blockView.getBlockWidth(),blockView.getBlockHeight()));
                    blockView.setBlockState(PieceType.NORMAL);
                }
            }
            // The slot after the blocks holds the background image
            if(activity.template.isShuffled()){
                int index = this.imageCount;
                // Without a path of its own the background uses the last path given.
                String imagePath = activity.imagePaths.get(Math.min(index, imageCount - 1));
                switch (activity.template.getStyle()){
                    case BLUR:
                        //典型的模糊样式
                        final int shuffleDecodeWidth = 360;
                        final int shuffleDecodeHeight = 360;
                        Bitmap tmp = ImageDecoder.decodeBitmap(imagePath,shuffleDecodeWidth,shuffleDecodeHeight,ImageDecoder.readDegree(imagePath));
                        if(tmp != null){
                            bitmaps[index] = BitmapBlurer.blur(activity.context,tmp,24);
                            if (!tmp.isRecycled()) {
                                tmp.recycle();
                            }
                        }
                        break;
                    default:
                        // Other styles decode the background at the 1080x1080 size the activity
                        // gives its content area.
                        bitmaps[index] = ImageDecoder.decodeBitmap(imagePath,1080,1080,ImageDecoder.readDegree(imagePath));
                        break;
                }
            }
            long start = System.currentTimeMillis();
            return bitmaps;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        super.onPostExecute(bitmaps);
        // A null result means doInBackground failed; then only the overlay is hidden.
        if(bitmaps != null){
            // Slots left null in doInBackground leave their block empty.
            for (int i = 0; i < imageCount; i++) {
                JigsawBlockView blockView = activity.mShapeJigsawView.getBlock(i);
                if (blockView != null && bitmaps[i] != null) {
                    blockView.refreshImage(bitmaps[i], true);
                }
            }
            // The array always has at least imageCount + 1 slots, so this index is in range
            // whenever the result is not null.
            if(activity.template.isShuffled()){
                Bitmap background = bitmaps[imageCount];
                activity.mShapeJigsawView.setBackgroundDrawable(new BitmapDrawable(background));
            }
        }
        // The overlay is hidden on both success and failure.
        activity.hideProcessing();
    }
}
