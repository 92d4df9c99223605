/*
 * Runs one font download: startDownload asks the fragment's DownloadManager for a file in
 * AppConstants.fontsDir and, if accepted, registers this task in downloadTasks under the returned
 * local path. removeTask and cancelDownload use that path, so they depend on startDownload having
 * run.
 */
package com.nordetix.gifmaker.sticker.text;

import android.os.Message;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.constants.AppConstants;

public class FontDownloadTask
{

    private String localPath;

    FontBean font;

    final FontListFragment2 fragment;

    public FontDownloadTask( FontListFragment2 fragment, FontBean font )
    {
        this.fragment = fragment;
        this.font = font;
    }

    public void startDownload()
    {

        String netPath = font.getDownloadUrl();

        // The name is the text after the last slash, so a path ending in fonts/abc.ttf gives
        // abc.ttf; with no slash, lastIndexOf gives -1 and the whole string is kept.
        String fileName = netPath.substring( netPath.lastIndexOf( "/" ) + 1 );
        String filePath = AppConstants.fontsDir + fileName;

        localPath = fragment.downloadManager.download( netPath, filePath );

        // A null path means the manager did not take the download; what 3 marks the font failed
        // with a toast.
        if ( localPath == null )
        {
            Message msg = fragment.handler.obtainMessage( 3, FontDownloadTask.this );
            fragment.handler.sendMessage( msg );
        }
        else
        {
            fragment.downloadTasks.put( localPath, FontDownloadTask.this );
        }
    }

    public void removeTask()
    {
        fragment.downloadTasks.remove( localPath );
    }

    public void cancelDownload()
    {
        // Only a successful cancel posts what 4, which marks the font failed without a toast.
        boolean result = fragment.downloadManager.cancel( localPath );
        if ( result )
        {
            Message msg = fragment.handler.obtainMessage( 4, FontDownloadTask.this );
            fragment.handler.sendMessage( msg );
        }
    }
}
