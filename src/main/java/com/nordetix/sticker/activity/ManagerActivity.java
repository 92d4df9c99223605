/*
 * Lists the downloaded categories of the type given in the extra. The rows come from
 * StickerDbManager.queryDownloaded once, in onCreate. confirmDelete builds one
 * DeleteCateClickListener that serves both buttons of its dialog. deleteSticker removes the
 * category's folder, clears its download record and drops its row from the adapter.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.nordetix.gifmaker.utils.FileUtils;
import com.nordetix.sticker.R;
import com.nordetix.sticker.database.StickerDbManager;
import com.nordetix.sticker.model.StickerItem;

import java.io.File;

/**
 * The downloaded categories of one type (extra "type"), each with a delete button that asks first,
 * then removes the category's folder and its download record.
 */
public class ManagerActivity extends Activity {

    private StickerManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_manager);
        setTitle(R.string.com_nordetix_sticker_page_title_manager);
        // With no "type" extra, type 1 is listed.
        int type = getIntent().getIntExtra(StoreActivity.EXTRA_TYPE, 1);
        adapter = new StickerManageAdapter(this, this, StickerDbManager.getInstance(this).queryDownloaded(type));
        ((ListView) findViewById(R.id.lv_sticker_downloaded)).setAdapter(adapter);
    }

    void confirmDelete(StickerItem sticker) {
        // The positive and negative buttons share this one listener, which is built for the given
        // sticker.
        DeleteCateClickListener listener = new DeleteCateClickListener(this, sticker);
        new AlertDialog.Builder(this)
                .setMessage(R.string.com_nordetix_sticker_msg_remove_sticker)
                .setPositiveButton(R.string.com_nordetix_sticker_confirm_remove_sticker, listener)
                .setNegativeButton(R.string.com_nordetix_sticker_cancel_remove_sticker, listener)
                .show();
    }

    void deleteSticker(StickerItem sticker) {
        // With a null path, no files are deleted, but the record is still cleared and the row is
        // still removed.
        if (sticker.getPath() != null) {
            FileUtils.delete(new File(sticker.getPath()));
        }
        // Clearing the record makes the category count as not downloaded in the database, and the
        // adapter row is dropped after that.
        StickerDbManager.getInstance(this).clearDownloadInfo(sticker.getStickerId());
        adapter.removeSticker(sticker);
    }
}
