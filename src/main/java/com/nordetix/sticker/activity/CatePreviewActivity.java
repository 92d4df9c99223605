/*
 * Shows one store category, passed as a serialized StickerItem, and downloads its zip. onCreate
 * loads the cover and starts StickThumbTask with the category id. A tap on the download button
 * does one of three things: it asks to cancel a running download, reports the category as already
 * downloaded, or starts a FileDownloader. The downloader reports back through this activity's own
 * Handler with the MSG_ codes. handleMessage moves the progress bar and, when the download
 * completes, unpacks the zip, updates the database row and updates the in-memory item. onDestroy
 * cancels any running download.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.utils.FileUtils;
import com.nordetix.sticker.R;
import com.nordetix.sticker.database.StickerDbManager;
import com.nordetix.sticker.loader.FileDownloader;
import com.nordetix.sticker.media.NonEmptyDirChecker;
import com.nordetix.sticker.media.ZipExtractor;
import com.nordetix.sticker.model.StickerItem;
import com.nordetix.sticker.store.StoreDownloadLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * One store category (extra "sticker", a StickerItem): its cover and thumbnails, and the download
 * of its zip with progress and cancel. The zip is unpacked into the sticker folder and recorded in
 * sticker.db.
 */
public class CatePreviewActivity extends Activity implements View.OnClickListener, Handler.Callback {

    public static final String EXTRA_STICKER = "sticker";
    /**
     * These codes go to FileDownloader.setCallbacks, and handleMessage switches on them.
     */
    private static final int MSG_COMPLETE = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_CANCEL = 4;

    GridView gridView;
    private StickerItem sticker;
    private FileDownloader downloader;
    private View downloadFrame;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * The Handler is built with this activity as its Callback while the activity is constructed,
     * so the downloader's messages end up in handleMessage.
     */
    private final Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_preview);
        // The extra is required: without it, sticker is null and the next line throws.
        sticker = (StickerItem) getIntent().getSerializableExtra(EXTRA_STICKER);
        setTitle(sticker.getName());
        ImageLoader.getInstance().displayImage(sticker.getThumbnailUrl(), (ImageView) findViewById(R.id.iv_cate_preview));
        gridView = (GridView) findViewById(R.id.gv_previews);
        downloadFrame = findViewById(R.id.frame_download);
        progressBar = (ProgressBar) findViewById(R.id.pb_download);
        progressText = (TextView) findViewById(R.id.tv_progerss);
        findViewById(R.id.ib_download).setOnClickListener(this);
        new StickThumbTask(this, sticker.getStickerId()).execute();
    }

    @Override
    public void onClick(View v) {
        // A running download is checked first, so a tap during a download offers to cancel it
        // rather than starting a second one.
        if (downloader != null && downloader.isDownloading()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.com_nordetix_sticker_msg_cancel_download)
                    .setPositiveButton(R.string.com_nordetix_sticker_cancel_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelDownload();
                        }
                    })
                    .setNegativeButton(R.string.com_nordetix_sticker_still_download, null)
                    .show();
        } else if (NonEmptyDirChecker.hasFiles(sticker) && sticker.getFileSize() > 0) {
            // Here a category counts as downloaded only when its folder has files and fileSize is
            // above zero; unpack sets fileSize to the download time.
            Toast.makeText(this, R.string.com_nordetix_sticker_sticker_downloaded, Toast.LENGTH_SHORT).show();
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // The zip is written under AppConstants.zipDir, so the check runs before any downloader
        // exists.
        if (!FileUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.com_nordetix_sticker_sdcard_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // If the FileDownloader constructor throws FileNotFoundException, the result is the same
        // storage error as above.
        try {
            // The zip URL is kept in categoryName (see StickerListLoader).
            downloader = new FileDownloader(sticker.getCategoryName(), zipPath(), sticker.getVersion());
        } catch (FileNotFoundException e) {
            Toast.makeText(this, R.string.com_nordetix_sticker_sdcard_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The callbacks are registered before start(), so the handler is already in place when the
        // download begins.
        downloader.setCallbacks(handler, MSG_COMPLETE, MSG_ERROR, MSG_PROGRESS, MSG_CANCEL);
        // Each new download resets the bar and the text to 0%.
        progressBar.setProgress(0);
        progressText.setText("0%");
        downloadFrame.setVisibility(View.VISIBLE);
        downloader.start();
    }

    /**
     * Called from the cancel dialog and from onDestroy; with no downloader, it only hides the
     * progress frame.
     */
    void cancelDownload() {
        if (downloader != null) {
            downloader.cancel();
        }
        downloadFrame.setVisibility(View.GONE);
    }

    private String zipPath() {
        // For example, stickerId 12 gives zipDir + "sticker_12.zip", the same name on each attempt
        // for that category.
        return AppConstants.zipDir + "sticker_" + sticker.getStickerId() + ".zip";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                // The zip size is kept in timestamp (see StickerListLoader).
                long size = sticker.getTimestamp();
                // The byte count in msg.obj is scaled against the recorded size; 500,000 of
                // 2,000,000 gives 500000 * 100L / 2000000 = 25. The 100L keeps the product in long
                // so it cannot overflow int. min caps the value at 100 if more bytes arrive than
                // recorded, and a size of 0 or less shows 0 instead of dividing by zero.
                int percent = size > 0 ? (int) Math.min(100, (Integer) msg.obj * 100L / size) : 0;
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
                return true;
            case MSG_COMPLETE:
                downloadFrame.setVisibility(View.GONE);
                unpack((File) msg.obj);
                return true;
            case MSG_ERROR:
                downloadFrame.setVisibility(View.GONE);
                Toast.makeText(this, R.string.com_nordetix_sticker_download_failed, Toast.LENGTH_SHORT).show();
                return true;
            default:
                // Any other code, MSG_CANCEL included, returns false, which leaves the message to
                // the Handler itself.
                return false;
        }
    }

    private void unpack(File zip) {
        // The category is unpacked into stickerDir plus its id, e.g. stickerDir + "12".
        String dir = AppConstants.stickerDir + sticker.getStickerId();
        try {
            ZipExtractor.unzip(zip, dir);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.com_nordetix_sticker_download_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // The finally block deletes the zip after success and after a failed unzip alike; it
            // runs even though the catch returns.
            zip.delete();
        }
        // One timestamp goes to the database and to fileSize, which makes fileSize positive so
        // that onClick treats the category as downloaded.
        long now = System.currentTimeMillis();
        StickerDbManager.getInstance(this).updateDownloadInfo(sticker.getStickerId(), dir, now);
        sticker.setPath(dir);
        sticker.setFileSize(now);
        StoreDownloadLogger.logStoreDownload(this, sticker.getVersion(), sticker.getStickerId());
        Toast.makeText(this, R.string.com_nordetix_sticker_sticker_downloaded, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops the download together with the screen.
        cancelDownload();
        super.onDestroy();
    }
}
