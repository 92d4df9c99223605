/*
 * Central message handler for the font fragment: download outcomes from the click and task classes
 * come here and are turned into fragment calls. what 0 starts a queued task, 1 carries an
 * MDownInfo whose downStatus is progress, finished or failed, 2 is a success without download, 3
 * and 4 are failures with and without a toast, and 5 shows the out-of-space toast.
 */
package com.nordetix.gifmaker.sticker.text;

import android.os.Handler;
import android.os.Message;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.MDownInfo;

import java.io.File;

class FragmentHandler extends Handler
{

    final FontListFragment2 fragment;

    FragmentHandler( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 0:
                ( (FontDownloadTask) msg.obj ).startDownload();
                break;

            case 1:

                MDownInfo info = (MDownInfo) msg.obj;

                // task is null when downloadKey matches no registered local path, for example
                // after cancelAllDownloads cleared the map.
                FontDownloadTask task = fragment.downloadTasks.get( info.downloadKey );

                switch ( info.downStatus )
                {
                    // progress update
                    case 10000:

                        // Progress is recorded only while the manager still reports the key as
                        // downloading and a task exists, so updates arriving after a cancel are
                        // dropped.
                        if ( fragment.downloadManager.isDownloading( info.downloadKey ) && task != null )
                        {
                            int progress = info.progress;

                            String key = String.valueOf( task.font.getId() );
                            DownloadStateManager.getInstance().updateDownload( key, DownloadState.DOWNING, progress,
                                    fragment.downloadListener );
                        }

                        break;

                    // download finished
                    case 10001:

                        // A null from removeDownload means the manager no longer tracks this key,
                        // so the file is deleted instead of checked.
                        if ( fragment.downloadManager.removeDownload( info.downloadKey ) == null )
                        {
                            fragment.downloadManager.deleteFileAsync( new File( info.filePath ) );
                        }
                        else if ( task != null )
                        {
                            // A finished file must pass the MD5 check to count as success; a
                            // mismatch fails with a toast, and with no task the state is left
                            // unchanged.
                            if ( fragment.verifyAndApply( task.font, info ) )
                            {
                                fragment.onDownloadSuccess( task );
                            }
                            else
                            {
                                fragment.onDownloadFailed( task, true );
                            }
                        }
                        break;

                    // download failed
                    case 10002:

                        // The manager entry is removed even when no task is registered for it.
                        fragment.downloadManager.removeDownload( info.downloadKey );
                        if ( task != null )
                        {
                            fragment.onDownloadFailed( task, true );
                        }
                        break;

                    default:
                        break;
                }

                break;

            case 2:

                FontDownloadTask local_task = (FontDownloadTask) msg.obj;
                fragment.onDownloadSuccess( local_task );

                break;

            case 3:

                FontDownloadTask down_fail_task = (FontDownloadTask) msg.obj;
                fragment.onDownloadFailed( down_fail_task, true );
                break;

            case 4:

                // what 4 comes from cancelDownload and resets the state without a toast.
                FontDownloadTask manual_task = (FontDownloadTask) msg.obj;
                fragment.onDownloadFailed( manual_task, false );

                break;

            case 5:

                ToastHelper.show( fragment.getActivity(), R.string.sd_null_space );

                break;

            default:
                break;
        }
    }
}
