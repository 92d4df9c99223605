/*
 * Downloads one Dropbox file into the download directory behind a cancellable progress dialog,
 * then opens it and adds it to the gallery. The constructor builds and shows the dialog, so the
 * task must be created on the UI thread while the fragment has an activity. The background step
 * writes through fragment.outputStream and stores localPath and fileSize on the fragment, where
 * the cancel listener and the progress code read them. Progress flows from
 * DownloadProgressListener through postProgress and publishProgress to updateProgress.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.net.http.ImageDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class ImageDownloadTask extends AsyncTask<com.dropbox.client2.DropboxAPI.Entry, Long, Boolean>
{
    boolean cancelled = false;
    final CloudDropboxImageFragment fragment;

    public ImageDownloadTask(CloudDropboxImageFragment fragment)
    {
        this.fragment = fragment;
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage("Downloading Image");
        fragment.progressDialog.setButton("Cancel", new DownloadCancelListener(this, fragment));
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.show(); 
    }

    protected Boolean downloadImage(com.dropbox.client2.DropboxAPI.Entry... params)
    {
        com.dropbox.client2.DropboxAPI.Entry entry = params[0];
        String icon = params[0].path;
        // The entry's byte count is the denominator of the progress percentage.
        fragment.fileSize = entry.bytes;
        File dir = new File(AppConstants.downloadDir);
        if (!dir.exists()){
            dir.mkdirs();
        }
        // Uses the same flattened name as the fragment's getCachePath, so a finished file is found
        // as cached the next time.
        fragment.localPath = AppConstants.downloadDir + entry.path.replaceAll("/", "");
        Log.e("...icon=" + params[0].icon, "...cachePath = " + fragment.localPath);
        try {
            fragment.outputStream = new FileOutputStream(fragment.localPath);
        } catch (FileNotFoundException fnf) {
            fragment.errorMessage = "Couldn't create a local file to store the image";
            return false;
        }

        try {
            fragment.dropboxApi.getFile(icon, null, fragment.outputStream, new DownloadProgressListener(this));
        } catch (com.dropbox.client2.exception.DropboxException e) {
            fragment.errorMessage = "unknow exception";
            return false;
        }

        // The cancel listener sets this flag; the false result means onDownloadFinished opens
        // nothing.
        if (cancelled) {
            return false;
        }

        return true;
    }

    @Override
    protected Boolean doInBackground(com.dropbox.client2.DropboxAPI.Entry... params) {
        return downloadImage(params);
    }

    // lets the download listener report progress through the protected publishProgress
    void postProgress(Long bytes)
    {
        publishProgress(bytes);
    }

    protected void updateProgress(Long... progress)
    {
        // For example, 2,048 of 8,192 bytes gives 25.0 + 0.5, which truncates to 25.
        int p = (int) ((100D * progress[0].longValue()) / fragment.fileSize.longValue() + 0.5D);
        fragment.progressDialog.setProgress(p);
    }

    @Override
    protected void onProgressUpdate(Long[] progress) {
        updateProgress(progress);
    }

    protected void onDownloadFinished(Boolean success)
    {
        // The dialog is dismissed whatever the outcome; the errorMessage recorded on failure is
        // not shown here.
        fragment.progressDialog.dismiss();
        if (success) {
            fragment.openImage(fragment.localPath);
            ImageDecoder.addToGallery(fragment.getActivity(), new File(fragment.localPath));
        }
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onDownloadFinished(result);
    }

}
