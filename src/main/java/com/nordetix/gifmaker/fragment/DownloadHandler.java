/*
 * Routes messages from the font downloader to FontDownloadFragment, on the looper this Handler was
 * created on. A message with what 0 starts a FontDownloadTask. A message with what 1 carries an
 * MDownInfo with progress or an outcome. Messages with what 2, 3 and 4 report a finished task, a
 * failure with a toast and a failure without one. Each MDownInfo is matched to its task in
 * fragment.items by downloadKey, and each outcome goes to the fragment's onFontDownloaded or
 * onFontDownloadFailed, which update the DownloadManager state.
 */
package com.nordetix.gifmaker.fragment;

import android.os.Handler;
import android.os.Message;

import com.nordetix.gifmaker.bean.MDownInfo;
import com.nordetix.gifmaker.font.DownloadManager;
import com.nordetix.gifmaker.font.DownloadStatus;

import java.io.File;

class DownloadHandler extends Handler {
    final FontDownloadFragment fragment;

    DownloadHandler(FontDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch ( message.what )
        {
            case 0:
                ((FontDownloadTask)message.obj).start();
                break;
            case 1:
                MDownInfo mdowninfo = (MDownInfo)message.obj;
                // downtask is null when the key is missing from items, for example after
                // clearAllDownloads has emptied the map, so each branch below checks for it.
                FontDownloadTask downtask = (FontDownloadTask) fragment.items.get(mdowninfo.downloadKey);
                switch(mdowninfo.downStatus)
                {
                    // progress update
                    case MDownInfo.STATUS_DOWNING:
                        // Progress is forwarded only while the downloader still holds the task, so
                        // late reports for a cancelled download do not set its state back to
                        // DOWNING.
                        if(fragment.downloader.containsTask(mdowninfo.downloadKey)&&downtask!=null){
                            int downprogress=mdowninfo.progress;
                            String downid=String.valueOf(downtask.font.getId());
                            DownloadManager.getInstance().setState(downid, DownloadStatus.DOWNING, downprogress,fragment.progressListener);
                        }
                        break;
                    // download finished; the file is dropped if the task is no longer known
                    case MDownInfo.STATUS_SUCCESS:

                        // A null from removeTask means the downloader no longer tracks this key.
                        // The file just written is then deleted instead of being applied.
                        if(fragment.downloader.removeTask(mdowninfo.downloadKey)==null)
                            fragment.downloader.deleteFile(new File(mdowninfo.filePath));

                        else if(downtask!=null){
                            // The file is accepted only when its MD5 matches the font's expected
                            // value. A mismatch is reported as a failure with a toast.
                            if(fragment.applyDownloadedFont(downtask.font, mdowninfo)){
                                fragment.onFontDownloaded(downtask);
                            }else{
                                fragment.onFontDownloadFailed(downtask, true);
                            }
                        }
                        break;
                    // download failed
                    case MDownInfo.STATUS_DOWN_FAIL:
                        fragment.downloader.removeTask(mdowninfo.downloadKey);
                        if(downtask!=null)
                            fragment.onFontDownloadFailed(downtask,true);
                        break;
                    default:
                        break;

                }
                break;
            case 2:
                fragment.onFontDownloaded((FontDownloadTask) message.obj);
                break;
            case 3:
                fragment.onFontDownloadFailed((FontDownloadTask) message.obj, true);
                break;
            case 4:
                fragment.onFontDownloadFailed((FontDownloadTask) message.obj, false);
                break;
            default:
                break;

        }


    }
}
