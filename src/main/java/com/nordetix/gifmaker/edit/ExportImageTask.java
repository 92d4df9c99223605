/*
 * Saves the collage through activity.saveImage on a background thread while progress is shown. Any
 * exception from saveImage is printed and turned into a null Uri, which onPostExecute treats as a
 * failed save.
 */
package com.nordetix.gifmaker.edit;

import android.net.Uri;
import android.os.AsyncTask;

import com.nordetix.gifmaker.sticker.text.ToastHelper;

class ExportImageTask extends AsyncTask<Void, Void, Uri> {
  final TemplateCollageActivity activity;

  ExportImageTask(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected void onPostExecute(Uri uri) {
    super.onPostExecute(uri);
    activity.hideProgress();
    // Only a successful save calls onImageSaved, a failed one shows an error toast; the progress
    // is hidden either way.
    if(uri != null) {
      // The success message is built by formatting a string resource with one fixed string
      // argument.
      ToastHelper.show(activity.context, String.format(activity.getResources().getString(2131361928, new Object[]{"PipCollage"})));
      activity.onImageSaved();
    } else {
      ToastHelper.show(activity.context, 2131362101);
    }

  }

  @Override
  protected Uri doInBackground(Void ... params) {
    Uri uri;
    try {
      uri = activity.saveImage();
    } catch (Exception e) {
      e.printStackTrace();
      uri = null;
    }

    return uri;
  }
}
