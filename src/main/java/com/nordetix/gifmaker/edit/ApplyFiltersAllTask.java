/*
 * Applies one filter to every block of the activity's collage template on a background thread,
 * redrawing the view as it goes. Each block that has an image path and a current bitmap has its
 * file decoded again at the block's expected size. The decoded image is filtered with filters[0],
 * mirrored again by its horizontal and vertical flags, and stored back. Failures, including
 * OutOfMemoryError, are printed, and that block keeps its old bitmap.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class ApplyFiltersAllTask extends AsyncTask<NoCropFilter, Void, Void> {
  final EditActivity activity;

  ApplyFiltersAllTask(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected Void doInBackground(NoCropFilter ... filters) {
    AbsJigsawBlock[] blocks = activity.jigsawTemplate.getBlocks();

    // Blocks are handled in array order, and progress is published after every block, skipped or
    // not, so 4 blocks post 4 progress updates.
    for(int i = 0; i < blocks.length; ++i) {
      AbsJigsawBlock block = blocks[i];
      String imagePath = block.getImagePath();
      Log.e("EditActivity", "imagePath=" + imagePath);
      if (!TextUtils.isEmpty(imagePath)) {
        if (block.getImageBitmap() != null) {
          Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, block.getExpectImageWidth(), block.getExpectImageHeight());
          if (bitmap != null) {
            try {
              Bitmap filtered = filters[0].getFilter(activity).apply(activity, bitmap, true);
              if (block.isImageHorizontalReverse() && activity != null && activity.bitmapFlipper != null) {
                filtered = activity.bitmapFlipper.flip(filtered, 0);
              }

              if (block.isImageVerticalReverse() && activity != null && activity.bitmapFlipper != null) {
                filtered = activity.bitmapFlipper.flip(filtered, 1);
              }

              block.setImageBitmapOnly(filtered);
            } catch (Exception e) {
              e.printStackTrace();
            } catch (OutOfMemoryError e) {
              e.printStackTrace();
            }
          }
        }
      }

      try {
        this.publishProgress(new Void[1]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  @Override
  protected void onProgressUpdate(Void ... values) {
    // Runs on the UI thread for each published update, so the view repaints after each block and
    // not only at the end.
    activity.jigsawView.postInvalidate();
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    Log.e(".....", ".......onPostExecute");
    activity.hideProgress();
  }
}
