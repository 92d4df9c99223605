/*
 * Decodes the image chosen from the album in the background and shows it in HeadMakerActivity's
 * head view, optionally restoring a saved transform.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.nordetix.gifmaker.sticker.text.ToastHelper;
import com.nordetix.net.http.ImageDecoder;

class LoadHeadImageTask extends AsyncTask<Void, Void, Bitmap> {
    final HeadMakerActivity activity;
    /**
     * When true, a matrix from the launch intent is applied after the bitmap is set.
     */
    final boolean useMatrixValue;
    final Uri uri;

    LoadHeadImageTask(HeadMakerActivity activity, Uri uri, boolean useMatrixValue) {
        super();
        this.activity = activity;
        this.uri = uri;
        this.useMatrixValue = useMatrixValue;
    }

    @Override
    protected Bitmap doInBackground(Void[] params) {
        return this.decodeImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        this.showImage(image);
    }

    protected Bitmap decodeImage(Void... params) {
        String path = ImageDecoder.getPathFromUri(this.activity.context, this.uri);
        // The resolved path is stored on the activity before decoding, so it is set even if
        // decoding fails.
        this.activity.albumImagePath = path;
        // The bitmap is bounded to 1080 by 1080 and rotated by the orientation that readDegree
        // reads from the file.
        return ImageDecoder.decodeBitmap(path, 1080, 1080, ImageDecoder.readDegree(path));
    }

    protected void showImage(Bitmap image) {
        super.onPostExecute(image);
        // Progress is hidden on both success and failure.
        this.activity.hideProcessing();
        if (image != null) {
            this.activity.showCameraView();
            this.activity.mHeadView.setImageBitmap(image);
            if (this.useMatrixValue) {
                // The array comes from the intent extra extra_matrix_value; if it is missing, the
                // view keeps the transform set with the new bitmap.
                float[] matrixValues = this.activity.getIntent().getFloatArrayExtra("extra_matrix_value");
                if (matrixValues != null) {
                    this.activity.mHeadView.setMatrixValues(matrixValues);
                }
            }
        } else {
            // A null bitmap shows a toast and leaves the camera view hidden.
            ToastHelper.show(this.activity.context, "load image failed");
        }
    }
}
