/*
 * Re-filters the image of the collage block that is currently selected, off the UI thread.
 * onPreExecute shows progress. doInBackground decodes the block's image file at its expected size,
 * runs the first passed filter on it, applies the block's mirror flags again and stores the
 * result. onPostExecute hides progress and requests a redraw.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class ApplyFilterSelectedTask extends AsyncTask<NoCropFilter, Void, Void> {
  final EditActivity activity;

  ApplyFilterSelectedTask(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected Void doInBackground(NoCropFilter ... filters) {
    AbsJigsawBlock selectedBlock = activity.jigsawView.getJigsawTemplate().getSelectedJigsawBlock();
    String imagePath = selectedBlock.getImagePath();
    if(!TextUtils.isEmpty(imagePath)) {
      // Only a block that already shows a bitmap is re-filtered; a block with a path but no bitmap
      // is skipped.
      if(selectedBlock.getImageBitmap() != null) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, selectedBlock.getExpectImageWidth(), selectedBlock.getExpectImageHeight());
        if(bitmap != null) {
          try {
            // Only filters[0] is used. An exception or OutOfMemoryError anywhere in this try block
            // is printed, and the block keeps its previous bitmap.
            Bitmap filtered = filters[0].getFilter(activity).apply(activity, bitmap, true);
            // The filter works on the freshly decoded file, so the block's horizontal flag (flip
            // 0) and vertical flag (flip 1) are applied again to the filtered result.
            if(selectedBlock.isImageHorizontalReverse()) {
              if(activity != null && activity.bitmapFlipper != null) {
                filtered = activity.bitmapFlipper.flip(filtered, 0);
              }
            }

            if(selectedBlock.isImageVerticalReverse()) {
              if(activity != null && activity.bitmapFlipper != null) {
                filtered = activity.bitmapFlipper.flip(filtered, 1);
              }
            }

            selectedBlock.setImageBitmapOnly(filtered);
          } catch (Exception e) {
            e.printStackTrace();
          } catch (OutOfMemoryError e) {
            e.printStackTrace();
          }
        }
      }
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    activity.hideProgress();
    activity.jigsawView.postInvalidate();
  }
}
