/*
 * Grid fragment that lists fonts and drives their downloads. It subscribes to FontListManager
 * while attached, loads the list once after the activity is created, and gets results through
 * FontLoadListener callbacks that reach the UI through runOnUiThread runnables. Per-font state
 * lives in DownloadStateManager, keyed by the font id as a string, while active FontDownloadTask
 * objects live in downloadTasks, keyed by local file path. FragmentHandler turns download events
 * and internal messages into calls to verifyAndApply, onDownloadSuccess and onDownloadFailed. The
 * instance is retained, so emptyShown and loadingShown let onCreateView restore visibility after
 * the view is rebuilt.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.MDownInfo;
import com.nordetix.gifmaker.font.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontListFragment2 extends BaseFontFragment implements FontLoadListener
{

    private GridView gridView;

    FontAdapter fontAdapter;

    /**
     * Shared with FontAdapter, which reads it for every cell and replaces it in updateList.
     */
    ArrayList<FontBean> fontBeans = new ArrayList();

    DownloadManager downloadManager;

    /**
     * Keyed by the local path DownloadManager.download returns; FragmentHandler looks tasks up by
     * MDownInfo.downloadKey, so both must be the same string for a task to be found.
     */
    Map<String, FontDownloadTask> downloadTasks = new HashMap<String, FontDownloadTask>();

    LoadingDialog refresher;

    /**
     * Set in onCreate and cleared after the first load, so a retained instance does not reload
     * when its activity is recreated.
     */
    private boolean pendingLoad = false;

    Handler handler;

    /**
     * emptyShown and loadingShown mirror the visibility of the empty layout and the toolbar so
     * onCreateView can restore them.
     */
    boolean emptyShown = false;

    boolean loadingShown = false;

    DownloadCallback downloadListener;

    /**
     * The handler is built here, before onCreate, because onCreate passes it to the
     * DownloadManager constructor.
     */
    public FontListFragment2()
    {
        refresher = new LoadingDialog();
        handler = new FragmentHandler( this );

        downloadListener = new DownloadProgressListener( this );
    }

    /**
     * Returns true only when the MD5 of the downloaded file equals the font's expected hash; only
     * then is the bean marked downloaded, given the file path and saved. On a mismatch nothing is
     * saved and the caller reports failure.
     */
    boolean verifyAndApply( FontBean fontBean, MDownInfo downInfo )
    {
        String md5 = Md5Utils.computeMd5( downInfo.filePath );

        if ( fontBean.getMd5().equals( md5 ) )
        {
            fontBean.setDownload( true );
            fontBean.setDownloadTime( System.currentTimeMillis() );
            fontBean.setTextFont( true );
            fontBean.setStatus( 0 );
            fontBean.setFilePath( downInfo.filePath );
            FontManager.getInstance().saveFont( fontBean );
            return true;
        }

        return false;
    }

    /**
     * Drops the task from downloadTasks, marks the record DOWNOK at 100 and notifies the host,
     * which must be a FontActivity for the cast.
     */
    void onDownloadSuccess( FontDownloadTask task )
    {
        task.removeTask();

        String key = String.valueOf( task.font.getId() );

        DownloadStateManager.getInstance().updateDownload( key, DownloadState.DOWNOK, 100, downloadListener );

        FontActivity fontActivity = ( (FontActivity) activity );
        fontActivity.onFontDownloaded( task.font );
    }

    /**
     * Used for real failures (showToast true) and for user cancels (false); either way the record
     * becomes DOWNFAIL, so the cell shows its download button again.
     */
    protected void onDownloadFailed( FontDownloadTask task, boolean showToast )
    {
        task.removeTask();

        String key = String.valueOf( task.font.getId() );
        DownloadStateManager.getInstance().updateDownload( key, DownloadState.DOWNFAIL, 0, downloadListener );
        if ( showToast )
        {
            Toast.makeText( activity, getResources().getString( R.string.download_failed ), Toast.LENGTH_SHORT )
                    .show();
        }

    }

    public boolean hasDownloadedFonts()
    {
        return downloadManager.hasDownloads();
    }

    /**
     * Registers with FontActivity in slot 0 and subscribes to FontListManager; onDetach undoes
     * only the subscription.
     */
    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );

        ( (FontActivity) this.activity ).attachFragment( 0, this );

        FontListManager.getInstance().addListener( this );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Retaining keeps this instance, with its downloadManager and downloadTasks, across
        // configuration changes while only the view is rebuilt.
        setRetainInstance( true );
        pendingLoad = true;
        downloadManager = new DownloadManager( handler, 1 );
        fontAdapter = new FontAdapter( this );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        super.onCreateView( inflater, container, savedInstanceState );

        View rootView = inflater.inflate( R.layout.fragment_font_list, container, false );

        initToolbar( rootView );

        initEmptyLayout( rootView );

        ( (TextView) emptyLayout.findViewById( R.id.empty_text ) ).setText( getString( R.string.font_empty_msg ) );

        // Restore the toolbar and empty layout that were visible before the view was destroyed.
        if ( this.loadingShown )
        {
            this.toolbar.setVisibility( View.VISIBLE );
        }

        if ( this.emptyShown )
        {
            this.emptyLayout.setVisibility( View.VISIBLE );
        }

        gridView = (GridView) rootView.findViewById( R.id.gv_toolbar );
        gridView.setAdapter( fontAdapter );
        // Image loading pauses while the grid flings but not during a touch scroll.
        gridView.setOnScrollListener( new PauseOnScrollListener( ImageLoaderHelper.getInstance().getImageLoader(),
                false, true ) );

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        // Only the first activity creation loads; later recreations keep the current list.
        if ( this.pendingLoad )
        {
            this.loadFonts();
            this.pendingLoad = false;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        FontListManager.getInstance().removeListener( this );
    }

    private void loadFonts()
    {
        // The loading dialog is shown first; every outcome, offline included, ends in a runnable
        // that dismisses it.
        refresher.showLoading( activity, true );

        if ( this.isOnline() )
        {
            FontListManager.getInstance().refreshFonts();
        }
        else
        {
            // Offline skips the request and goes straight to the failure path.
            onLoadFailed();
        }
    }

    /**
     * The list update and the dialog dismissal each go through runOnUiThread, list first.
     */
    @Override
    public void onFontsLoaded( ArrayList<FontBean> fonts )
    {
        updateFontList( fonts );

        activity.runOnUiThread( new RefreshRunnable( this ) );
    }

    @Override
    public void onLoadFailed()
    {
        activity.runOnUiThread( new LoadStartedRunnable( this ) );
    }

    @Override
    public void onFontsUpdated( ArrayList<FontBean> fonts )
    {
        updateFontList( fonts );

        activity.runOnUiThread( new UpdatedRefreshRunnable( this ) );
    }

    @Override
    protected void onBackClicked()
    {
        loadFonts();
    }

    private void updateFontList( ArrayList<FontBean> fonts )
    {
        activity.runOnUiThread( new UpdateListRunnable( this, fonts ) );
    }

    /**
     * Linear scan over the active tasks; returns the first one whose font id matches, or null when
     * none does.
     */
    FontDownloadTask findTaskById( int id )
    {
        for ( String key : downloadTasks.keySet() )
        {
            FontDownloadTask task = downloadTasks.get( key );
            if ( task.font.getId() == id )
            {
                return task;
            }
        }
        return null;
    }

    /**
     * Redraws one cell in place without notifyDataSetChanged; index is an adapter position, turned
     * into a child index by subtracting the first visible position. Example: with positions 4 to
     * 11 on screen, index 6 updates child 2, while index 2 gives -2 and is skipped.
     */
    void refreshItemState( int index )
    {
        int visiblePosfirst = gridView.getFirstVisiblePosition();
        int visiblePosLast = gridView.getLastVisiblePosition();

        System.out.println( "visiblePosfirst:" + visiblePosfirst + ",visiblePosLast:" + visiblePosLast + ",index:"
                + index );

        // Only items currently on screen have a view to update
        if ( ( index - visiblePosLast ) <= 0 )
        {
            int pos = index - visiblePosfirst;
            if ( pos >= 0 )
            {
                View itemView = gridView.getChildAt( pos );
                // The holder was set by FontAdapter.getView; the state logic below mirrors that
                // method and has to be changed along with it.
                StickerViewHolder holder = (StickerViewHolder) itemView.getTag();

                String key = String.valueOf( fontBeans.get( index ).getId() );
                DownloadRecord record = DownloadStateManager.getInstance().getDownloadRecord( key );

                if ( record == null || record.state == DownloadState.UNDOWN || record.state == DownloadState.DOWNFAIL )
                {
                    holder.leftButton.setVisibility( View.VISIBLE );
                    holder.rightButton.setVisibility( View.GONE );
                    holder.extraButton.setVisibility( View.GONE );
                    holder.progressBar.setVisibility( View.GONE );
                }
                else
                {
                    if ( record.state == DownloadState.DOWNING )
                    {
                        holder.leftButton.setVisibility( View.GONE );
                        holder.rightButton.setVisibility( View.VISIBLE );
                        holder.extraButton.setVisibility( View.GONE );
                        holder.progressBar.setVisibility( View.VISIBLE );
                        holder.progressBar.setProgress( record.downloadedBytes );
                    }
                    else if ( record.state == DownloadState.DOWNOK )
                    {
                        holder.leftButton.setVisibility( View.GONE );
                        holder.rightButton.setVisibility( View.GONE );
                        holder.extraButton.setVisibility( View.VISIBLE );
                        holder.progressBar.setVisibility( View.GONE );
                    }
                }
            }
        }
    }

    /**
     * The confirm button cancels every download through ClearConfirmListener; the cancel button
     * does nothing.
     */
    public void showClearDialog()
    {
        String title = getString( R.string.cancel_downloads_title );
        String confirm_ok = getString( R.string.download_confirm_ok );
        String confirm_cancel = getString( R.string.btn_cancel );
        new AlertDialog.Builder( activity ).setMessage( title ).setPositiveButton( confirm_ok,
                new ClearConfirmListener( this ) ).setNegativeButton( confirm_cancel, new FragmentCancelListener( this ) )
                .create().show();
    }

    /**
     * Only records still DOWNING are reset to UNDOWN; finished or failed ones keep their state. No
     * task is cancelled here: ClearConfirmListener calls downloadManager.cancelAll before this.
     */
    final void cancelAllDownloads()
    {
        for ( String key : downloadTasks.keySet() )
        {
            FontDownloadTask task = downloadTasks.get( key );

            String downloadKey = String.valueOf( task.font.getId() );

            DownloadRecord record = DownloadStateManager.getInstance().getDownloadRecord( downloadKey );
            if ( record != null && record.state == DownloadState.DOWNING )
            {
                DownloadStateManager.getInstance().updateDownload( downloadKey, DownloadState.UNDOWN, 0,
                        downloadListener );
            }

        }

        // The map is cleared after the loop, since removing entries during the keySet iteration
        // would throw ConcurrentModificationException.
        downloadTasks.clear();
    }

    /**
     * The record is reset to UNDOWN even when the font is already listed; duplicates are judged by
     * FontBean.equals through contains.
     */
    public void addFont( FontBean fontBean )
    {
        String key = String.valueOf( fontBean.getId() );
        DownloadStateManager.getInstance().updateDownload( key, DownloadState.UNDOWN, 0, downloadListener );

        if ( !fontBeans.contains( fontBean ) )
        {
            fontBeans.add( fontBean );
            fontAdapter.notifyDataSetChanged();
            emptyShown = false;
            emptyLayout.setVisibility( View.GONE );

        }
    }

}
