/*
 * Filters only the selected free image on a background thread. Progress is shown before the work
 * starts. Afterwards the UI thread hides the progress and invalidates the free edit view.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.utils.BitmapUtils;

class ApplyFilterToSelectedTask extends AsyncTask {
   final FreeEditActivity activity;

   ApplyFilterToSelectedTask(FreeEditActivity activity) {
      this.activity = activity;
   }

   protected Object doInBackground(Object[] params) {
      return this.applyFilterToSelected((NoCropFilter[])params);
   }

   protected void onPostExecute(Object result) {
      this.onFilterToSelectedDone((Void)result);
   }

   protected void onPreExecute() {
      super.onPreExecute();
      this.activity.showProgress();
   }

   /**
    * As in the all-images task, only filters[0] is used. The source is decoded again from the
    * selected image's path at its current bitmap size, so the filter is not layered on an earlier
    * result. With no path or no bitmap, nothing changes.
    */
   protected Void applyFilterToSelected(NoCropFilter... filters) {
      Bitmap selectedBitmap = this.activity.freeEditView.getSelectedImageBitmap();
      String selectedPath = this.activity.freeEditView.getSelectedImagePath();
      if(!TextUtils.isEmpty(selectedPath) && selectedBitmap != null) {
         Bitmap source = BitmapUtils.decodeSampledBitmap(selectedPath, selectedBitmap.getWidth(), selectedBitmap.getHeight());
         if(source != null) {
            try {
               Bitmap filtered = filters[0].getFilter(this.activity).apply(this.activity, source, true);
               // The view is not redrawn here; the invalidate comes later from
               // onFilterToSelectedDone on the UI thread.
               this.activity.freeEditView.setSelectedImageBitmapOnly(filtered);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      return null;
   }

   protected void onFilterToSelectedDone(Void result) {
      super.onPostExecute(result);
      this.activity.hideProgress();
      this.activity.freeEditView.postInvalidate();
   }
}
