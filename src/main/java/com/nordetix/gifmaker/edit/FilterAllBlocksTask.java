/*
 * Applies one NoCropFilter to a list of block views off the UI thread, repainting each block as
 * soon as it is done. Every item is filtered from its original bitmap and stored with
 * setImageBitmapOnly. Its index is then published so onProgressUpdate can invalidate the matching
 * view. Progress is shown before the whole run and hidden after it.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;

import java.util.List;

class FilterAllBlocksTask extends AsyncTask<Void, Integer, Void> {
  final TemplateCollageActivity activity;
  /**
   * Raw list whose elements are cast to JigsawBlockView in the loop; a ClassCastException there is
   * caught like any other failure.
   */
  final List items;
  final NoCropFilter filter;

  FilterAllBlocksTask(TemplateCollageActivity activity, List items, NoCropFilter filter) {
    this.activity = activity;
    this.items = items;
    this.filter = filter;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    activity.hideProgress();
  }

  @Override
  protected void onProgressUpdate(Integer ... values) {
    super.onProgressUpdate(values);
    // The published index is looked up in mShapeJigsawView, so item i of the list must be the
    // block view at index i.
    int index = values[0].intValue();
    activity.mShapeJigsawView.getBlockView(index).invalidate();
  }

  @Override
  protected Void doInBackground(Void ... params) {
    int size = items.size();

    for(int i = 0; i < size; ++i) {
      // A failure on one item is printed and skipped. Its index is not published, so that block is
      // not redrawn, and the loop goes on with the next item.
      try {
        JigsawBlockView blockView = (JigsawBlockView)items.get(i);
        Bitmap originalBitmap = blockView.getOriginalBitmap();
        Bitmap filtered = filter.filterBitmap(activity.context, originalBitmap);
        blockView.setImageBitmapOnly(filtered);
        this.publishProgress(new Integer[]{Integer.valueOf(i)});
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }
}
