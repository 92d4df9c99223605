/*
 * Filters a single block view in the background. The block's original bitmap is run through the
 * given filter and set back with setImageBitmapOnly. onPostExecute then hides progress and
 * invalidates the view on the UI thread.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;

class FilterSingleBlockTask extends AsyncTask<Void, Void, Void> {
  final TemplateCollageActivity activity;
  final JigsawBlockView blockView;
  final NoCropFilter filter;

  FilterSingleBlockTask(TemplateCollageActivity activity, JigsawBlockView blockView, NoCropFilter filter) {
    this.activity = activity;
    this.blockView = blockView;
    this.filter = filter;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected Void doInBackground(Void ... params) {
    // An exception is printed and leaves the block's image as it was; progress is still hidden and
    // the view still invalidated.
    try {
      Bitmap originalBitmap = blockView.getOriginalBitmap();
      Bitmap filtered = filter.filterBitmap(activity.context, originalBitmap);
      blockView.setImageBitmapOnly(filtered);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    activity.hideProgress();
    blockView.invalidate();
  }
}
