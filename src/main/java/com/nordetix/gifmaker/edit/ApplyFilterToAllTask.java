/*
 * Filters every free image on a background thread. Each image is decoded again from its stored
 * path at the size of its current bitmap, and the first filter is run over that fresh decode. The
 * result is swapped into the item, and after each item publishProgress makes the UI thread
 * invalidate the free edit view. onPreExecute shows the activity's progress indicator and
 * onPostExecute hides it; the untyped AsyncTask callbacks only cast their arguments and forward
 * them to the typed helpers.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.jigsaw.widget.FreeImageItem;

class ApplyFilterToAllTask extends AsyncTask {
	final FreeEditActivity activity;

	ApplyFilterToAllTask(FreeEditActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object[] params) {
		return this.applyFiltersToAll((NoCropFilter[])params);
	}

	protected void onPostExecute(Object result) {
		this.onFiltersApplied((Void)result);
	}

	protected void onProgressUpdate(Object[] values) {
		this.refreshCanvas((Void[])values);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showProgress();
	}

	/**
	 * Only filters[0] is applied. If no filter is passed, the lookup throws inside the inner try
	 * for each item, so every image stays unchanged.
	 */
	protected Void applyFiltersToAll(NoCropFilter... filters) {
		if(this.activity.freeEditView.getFreeImageCount() > 0) {
			for(int index = 0; index < this.activity.freeEditView.getFreeImageCount(); ++index) {
				try {
					FreeImageItem freeImage = this.activity.freeEditView.getFreeImage(index);
					// The filter starts from the file at imagePath, not from the bitmap already
					// shown, so filters do not build on one another. The decode is sampled to the
					// on-screen bitmap's width and height.
					int width = freeImage.getBitmap().getWidth();
					int height = freeImage.getBitmap().getHeight();
					String imagePath = freeImage.getImagePath();
					if(!TextUtils.isEmpty(imagePath)) {
						Bitmap source = BitmapUtils.decodeSampledBitmap(imagePath, width, height);
						if(source != null) {
							try {
								Bitmap filtered = filters[0].getFilter(this.activity.getApplicationContext()).apply(this.activity.getApplicationContext(), source, true);
								freeImage.setBitmap(filtered);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// Progress is published even when an item is skipped for an empty path or a
					// failed decode, so the canvas redraws once per item.
					this.publishProgress(new Void[1]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	protected void refreshCanvas(Void... values) {
		this.activity.freeEditView.postInvalidate();
	}

	protected void onFiltersApplied(Void result) {
		super.onPostExecute(result);
		this.activity.hideProgress();
	}
}
