/*
 * Loads the images for a shape collage off the UI thread and hands them to the block views
 * afterward. doInBackground decodes one bitmap per block from activity.imagePaths, sized to the
 * largest block, and fits each one to its block with a matrix. It also decodes, and for the BLUR
 * type blurs, a background image stored at index count. onPostExecute pushes each bitmap into its
 * block view and sets the background. Any exception in the background step yields null, so no
 * image is applied, but progress is still hidden.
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

class LoadBitmapsTask extends AsyncTask<Void, Void, Bitmap[]> {
  final TemplateCollageActivity activity;
  /**
   * Number of blocks to fill. The first count entries of imagePaths belong to blocks, and entry
   * count holds the background path when the template has one.
   */
  final int count;

  LoadBitmapsTask(TemplateCollageActivity activity, int count) {
    this.activity = activity;
    this.count = count;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected Bitmap[] doInBackground(Void ... params) {
    Bitmap[] bitmaps;
    try {
      int size = activity.imagePaths.size();
      // The array matches imagePaths in length. With count 3 and four paths, slots 0 to 2 hold
      // block images and slot 3 holds the background.
      bitmaps = new Bitmap[size];
      int maxBlockWidth = activity.mShapeJigsawView.getMaxBlockWidth();
      int maxBlockHeight = activity.mShapeJigsawView.getMaxBlockHeight();

      // Stops at the smaller of count and the number of paths. An empty path or a missing block
      // view leaves its slot null.
      for(int i = 0; i < count && i < size; ++i) {
        String path = activity.imagePaths.get(i);
        if(!TextUtils.isEmpty(path)) {
          JigsawBlockView blockView = activity.mShapeJigsawView.getBlockView(i);
          if(blockView != null) {
            blockView.setImagePathOnly(path);
            int[] decodeSize = blockView.getMyDecodeSize();
            // Every block is decoded at the largest block size, not its own size, before its fit
            // matrix is computed.
            decodeSize[0] = maxBlockWidth;
            decodeSize[1] = maxBlockHeight;
            if(decodeSize[0] > 0 && decodeSize[1] > 0) {
              bitmaps[i] = ImageDecoder.decodeBitmap(path, decodeSize[0], decodeSize[1], ImageDecoder.readDegree(path));
            } else {
              bitmaps[i] = ImageDecoder.decodeBitmap(path, decodeSize[0], decodeSize[1], ImageDecoder.readDegree(path));
            }

            if(bitmaps[i] != null) {
              // Only a successful decode sets the fit matrix for the block's width and height and
              // puts the block in the NORMAL state.
              blockView.setMatrixData(BitmapUtils.computeFitTransform(blockView.getImageMatirx(), bitmaps[i], blockView.getBlockWidth(), blockView.getBlockHeight()));
              blockView.setBlockState(PieceType.NORMAL);
            }
          }
        }
      }

      // the entry right after the block images holds the background image
      if(activity.collageTemplate.hasBackground()) {
        // If imagePaths has no entry at index count, get throws, the whole result becomes null,
        // and no block receives an image.
        int index = this.count;
        String path = activity.imagePaths.get(index);
        switch(activity.collageTemplate.getBackgroundType()) {
        case BLUR: {
          // The blur source is decoded small, at 360 by 360, blurred with parameter 24, and then
          // recycled unless it is already recycled. Other background types decode at 1080 by 1080
          // without a blur.
          Bitmap source = ImageDecoder.decodeBitmap(path, 360, 360, ImageDecoder.readDegree(path));
          if(source != null) {
            Bitmap blurred = com.blur.util.BitmapBlurer.blur(activity.context, source, 24);
            if(!source.isRecycled()) {
              source.recycle();
            }

            bitmaps[index] = blurred;
          }
          break;
        }
        default:
          bitmaps[index] = ImageDecoder.decodeBitmap(path, 1080, 1080, ImageDecoder.readDegree(path));
          break;
        }
      }

      System.currentTimeMillis();
    } catch (Exception e) {
      e.printStackTrace();
      bitmaps = null;
    }

    return bitmaps;
  }

  @Override
  protected void onPostExecute(Bitmap[] bitmaps) {
    super.onPostExecute(bitmaps);
    if(bitmaps != null) {
      // Runs for every block index below count; an index past the array end passes null to
      // refreshImage.
      for(int i = 0; i < count; ++i) {
        JigsawBlockView blockView = activity.mShapeJigsawView.getBlockView(i);
        if(blockView != null) {
          blockView.refreshImage(i < bitmaps.length ? bitmaps[i] : null, true);
        }
      }

      if(activity.collageTemplate.hasBackground()) {
        Bitmap background = bitmaps[count];
        activity.mShapeJigsawView.setBackgroundDrawable(new BitmapDrawable(background));
      }
    }

    activity.hideProgress();
  }
}
