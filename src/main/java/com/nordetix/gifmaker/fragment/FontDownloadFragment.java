/*
 * Shows the grid of downloadable fonts, loads its font list through FontListLoader and tracks the
 * download task of each font. The list arrives through the FontListCallback methods, which post
 * UpdateFontsTask and then a dismiss or empty-state task to the UI thread. Downloads run in a
 * FontDownloader that reports back through DownloadHandler. DownloadManager keeps each font's
 * download state under the font id as a string, and every setState passes progressListener so
 * updateItemState can redraw a grid cell. The flags loading and emptyVisible outlive the view, so
 * onCreateView can restore the header and footer.
 */
package com.nordetix.gifmaker.fragment;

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

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.MDownInfo;
import com.nordetix.gifmaker.font.DownloadManager;
import com.nordetix.gifmaker.font.DownloadProgressListener;
import com.nordetix.gifmaker.font.DownloadState;
import com.nordetix.gifmaker.font.DownloadStatus;
import com.nordetix.gifmaker.font.FontDownloader;
import com.nordetix.gifmaker.font.FontListLoader;
import com.nordetix.gifmaker.font.FontRepository;
import com.nordetix.gifmaker.font.ImageLoaderHelper;
import com.nordetix.gifmaker.net.FontListCallback;
import com.nordetix.gifmaker.sticker.FontActivity;
import com.nordetix.gifmaker.sticker.text.Md5Utils;
import com.nordetix.gifmaker.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontDownloadFragment extends BaseNetworkFragment implements FontListCallback {

    /**
     * updateItemState reads font ids from this list by grid position, and addFont appends to it
     * without duplicates.
     */
    ArrayList<FontBean> fonts = new ArrayList<FontBean>();
    FontListAdapter adapter;
    /**
     * The default Handler constructor is used, so messages run on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new DownloadHandler(this);
    DownloadProgressListener progressListener = new DownloadProgressCallback(this);

    private GridView gridView;
    private boolean pendingLoad = false;
    /**
     * Created in onCreate with this handler, so it reports through DownloadHandler. It is null
     * before onCreate, which isDownloading depends on.
     */
    FontDownloader downloader;
    /**
     * emptyVisible and loading record the footer and header visibility, so onCreateView can
     * restore them when the view is recreated for the retained instance.
     */
    boolean emptyVisible = false;
    boolean loading = false;
    LoadingDialog loadingView = new LoadingDialog();

    /**
     * Maps a download key to its task. DownloadHandler and findItemById read it, and
     * clearAllDownloads empties it.
     */
    Map<String, FontDownloadTask> items = new HashMap<String, FontDownloadTask>();

    /**
     * Computes the MD5 of the downloaded file. Only when it equals the font's expected MD5 is the
     * font marked downloaded, with the current time and file path, and saved in FontRepository.
     * Returns whether it was saved.
     */
    boolean applyDownloadedFont(FontBean fontbean, MDownInfo mdowninfo) {
        boolean isttfOK = false;
        String filePath = mdowninfo.filePath;
        String md5Str = Md5Utils.computeMd5(filePath);

        // only accept the downloaded file if it matches the expected checksum
        if (fontbean.getMd5().equals(md5Str)) {
            fontbean.setDownload(true);
            fontbean.setDownloadTime(System.currentTimeMillis());
            fontbean.setTextFont(true);
            fontbean.setStatus(0);
            fontbean.setFilePath(mdowninfo.filePath);
            FontRepository.getInstance().saveFont(fontbean);
            isttfOK = true;
        }

        return isttfOK;
    }

    /**
     * Unregisters the task, sets the font's state to DOWNOK at 100 and tells the attached
     * activity, which must be a FontActivity.
     */
    void onFontDownloaded(FontDownloadTask downloadtask) {
        downloadtask.unregister();
        String strId = String.valueOf(downloadtask.font.getId());
        DownloadManager.getInstance().setState(strId, DownloadStatus.DOWNOK, 100, progressListener);
        ((FontActivity) activity).onFontDownloaded(downloadtask.font);

    }

    /**
     * Unregisters the task and sets the font's state to DOWNFAIL with progress 0. isPrompt decides
     * whether a short toast is also shown.
     */
    protected void onFontDownloadFailed(FontDownloadTask downloadtask, boolean isPrompt) {
        downloadtask.unregister();
        String id = String.valueOf(downloadtask.font.getId());
        DownloadManager.getInstance().setState(id, DownloadStatus.DOWNFAIL, 0, progressListener);
        if (isPrompt) {
            Toast.makeText(activity,
                    getResources().getString(R.string.prompt_download_failed), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Delegates to the downloader, so it only works after onCreate.
     */
    public boolean isDownloading() {
        return downloader.isBusy();

    }


    @Override
    public void onAttach(Activity activity) {
        // Registers itself with the host FontActivity under index 0 and as a FontListLoader
        // listener. onDetach removes the listener, so list callbacks only arrive while attached.
        super.onAttach(activity);
        ((FontActivity) this.activity).setFragment(0, this);
        FontListLoader.getInstance().addListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained instance keeps fonts, items and the downloader across configuration changes.
        // Because onCreate is not called again then, pendingLoad stays false and the list is not
        // reloaded.
        setRetainInstance(true);
        pendingLoad = true;
        downloader = new FontDownloader(handler, 1);
        adapter = new FontListAdapter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View view =
                inflater.inflate(R.layout.fragment_all_font, container, false);
        initHeader(view);
        initFooter(view);
        ((TextView) footerLayout.findViewById(R.id.tv_empty_tips)).setText(getString(R.string.no_fonts_tips));

        // Restores the header and footer state recorded by the UI tasks, which may have run while
        // no view existed.
        if (loading) {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if (emptyVisible) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        gridView = (GridView) view.findViewById(R.id.gv_net_font);
        gridView.setAdapter(adapter);
        // The flags false, true make image loading pause during a fling but not during a normal
        // scroll.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoaderHelper.getInstance().getImageLoader(), false, true));
        return view;

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The first load waits until onActivityCreated, when the activity and layout views exist.
        // The flag makes it run once per created instance.
        if (pendingLoad) {
            startLoading();
            pendingLoad = false;
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        FontListLoader.getInstance().removeListener(this);
    }

    /**
     * Shows the loading dialog, then either asks FontListLoader to dispatch the fonts or, with no
     * network, goes straight to onFontsFailed, which dismisses the dialog and shows the header.
     */
    private void startLoading() {
        loadingView.showDialog(activity, true);
        if (isNetworkReady()) {
            FontListLoader.getInstance().dispatchFonts();
        } else {
            onFontsFailed();
        }
    }

    /**
     * The list update is posted before the dismiss task, so both run on the UI thread in that
     * order.
     */
    @Override
    public void onFontsLoaded(ArrayList<FontBean> fonts) {
        updateFontsOnUi(fonts);
        activity.runOnUiThread(new DismissLoadingTask(this));
    }

    /**
     * No list update is posted on failure. ShowEmptyStateTask shows the header and dismisses the
     * dialog.
     */
    @Override
    public void onFontsFailed() {
        activity.runOnUiThread(new ShowEmptyStateTask(this));
    }

    @Override
    public void onFontsUpdated(ArrayList<FontBean> fonts) {
        updateFontsOnUi(fonts);
        activity.runOnUiThread(new DismissLoadingAfterRefreshTask(this));
    }

    @Override
    protected void onRetry() {
        startLoading();
    }

    private void updateFontsOnUi(ArrayList<FontBean> data) {
        activity.runOnUiThread(new UpdateFontsTask(this,data));
    }

    /**
     * Scans items linearly for the task whose font id matches. Returns null when none matches;
     * with duplicate ids it returns the first one found in HashMap order.
     */
    FontDownloadTask findItemById(int id) {
        FontDownloadTask downtask = null;
        for (String str : items.keySet()) {
            FontDownloadTask downhold = items.get(str);

            if (downhold.font.getId() == id) {
                downtask = downhold;
                break;
            }
        }
        return downtask;

    }

    /**
     * Redraws the buttons and progress bar of one grid cell from its font's DownloadManager state,
     * using the argument as a position in both fonts and the grid. Only visible positions are
     * touched. With first 4 and last 9, pos 6 updates child 2, pos 12 fails the first check, and
     * pos 2 gives showIndex -2, which the second check skips.
     */
    void updateItemState(int pos) {
        int visiblePosfirst = gridView.getFirstVisiblePosition();
        int visiblePosLast = gridView.getLastVisiblePosition();
        System.out.println("visiblePosfirst:" + visiblePosfirst + ",visiblePosLast:" + visiblePosLast + ",index:" + pos);

        // only refresh the item if it is currently on screen
        if(pos-visiblePosLast<=0){
            int showIndex=pos-visiblePosfirst;
            if(showIndex>=0){
                  View subview=   gridView.getChildAt(showIndex);
                   FontViewHolder subfontviewholder=(FontViewHolder)subview.getTag();
                String strid=String.valueOf(fonts.get(pos).getId());
                DownloadState downstate=DownloadManager.getInstance().getState(strid);

                    // No state, UNDOWN and DOWNFAIL all show the download button. DOWNING shows
                    // cancel and the progress bar set to downstate.size, and DOWNOK shows done.
                    // Any other status leaves the cell unchanged.
                    if(downstate==null||downstate.status==DownloadStatus.UNDOWN||downstate.status==DownloadStatus.DOWNFAIL){
                        subfontviewholder.downloadButton.setVisibility(View.VISIBLE);
                        subfontviewholder.cancelButton.setVisibility(View.GONE);
                        subfontviewholder.doneButton.setVisibility(View.GONE);
                        subfontviewholder.progressBar.setVisibility(View.GONE);
                    }else if(downstate.status==DownloadStatus.DOWNING){
                        subfontviewholder.downloadButton.setVisibility(View.GONE);
                        subfontviewholder.cancelButton.setVisibility(View.VISIBLE);
                        subfontviewholder.doneButton.setVisibility(View.GONE);
                        subfontviewholder.progressBar.setVisibility(View.VISIBLE);
                        subfontviewholder.progressBar.setProgress(downstate.size);
                    }else if(downstate.status==DownloadStatus.DOWNOK){
                        subfontviewholder.downloadButton.setVisibility(View.GONE);
                        subfontviewholder.cancelButton.setVisibility(View.GONE);
                        subfontviewholder.doneButton.setVisibility(View.VISIBLE);
                        subfontviewholder.progressBar.setVisibility(View.GONE);
                    }




            }


        }




    }

    /**
     * Asks for confirmation before clearing. Only the confirm button cancels the downloader and
     * calls clearAllDownloads.
     */
    public void showClearDialog() {
        String promptStr = getString(R.string.clear_download_tips);
        String confirmStr = getString(R.string.confirm);
        String cancelStr = getString(R.string.cancel);
        new AlertDialog.Builder(activity)
                .setMessage(promptStr)
                .setPositiveButton(confirmStr, new ClearConfirmListener(this))
                .setNegativeButton(cancelStr, new ClearCancelListener(this))
                .create()
                .show();

    }

    /**
     * Resets every font in DOWNING back to UNDOWN at 0 and leaves DOWNOK and DOWNFAIL alone. It
     * then empties items, so later handler messages find no task.
     */
    final void clearAllDownloads() {
        for (String str : items.keySet()) {
            FontDownloadTask downtask = items.get(str);
            String downid = String.valueOf(downtask.font.getId());
            DownloadState downState = DownloadManager.getInstance().getState(downid);
            if (downState != null&&downState.status==DownloadStatus.DOWNING) {
                DownloadManager.getInstance().setState(downid, DownloadStatus.UNDOWN, 0, progressListener);
            }
        }


        items.clear();

    }

    /**
     * The state is reset to UNDOWN even when the font is already listed. Only a font that is new
     * by FontBean.equals is appended, and then the empty footer is hidden.
     */
    public void addFont(FontBean fontbean) {
        String fontId = String.valueOf(fontbean.getId());
        DownloadManager.getInstance().setState(fontId, DownloadStatus.UNDOWN, 0, progressListener);
        if (!fonts.contains(fontbean)) {
            fonts.add(fontbean);
            adapter.notifyDataSetChanged();
            emptyVisible = false;
            footerLayout.setVisibility(View.GONE);
        }


    }





}
