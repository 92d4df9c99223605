/*
 * Robolectric tests that drive the sticker store against a local server, which is started before
 * each test. StoreActivity lists the server's categories, and tapping one starts
 * CatePreviewActivity, whose download button unpacks the category and records it in
 * StickerDbManager. ManagerActivity deletes a downloaded category only once its dialog is
 * confirmed, ZipExtractor creates the zip's folders, and GridPreviewActivity swaps its large image
 * when a thumbnail is tapped. Background results are waited out by await, which drains the main
 * looper between checks. Tests share files under AppConstants.stickerDir and the database
 * singleton, so most of them first call openStore to load the categories.
 */
package com.nordetix.sticker.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetix.gifmaker.bean.GridBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.sticker.R;
import com.nordetix.sticker.database.StickerDbManager;
import com.nordetix.sticker.media.ZipExtractor;
import com.nordetix.sticker.model.StickerFactory;
import com.nordetix.sticker.model.StickerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    /**
     * External storage is reported as mounted so that any code checking Environment's storage
     * state finds it available.
     */
    @Before
    public void setUp() {
        LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Polls the condition up to 200 times, idling the main looper and then sleeping 25 ms on each
     * pass, so it waits about five seconds of wall time before failing. Idling is needed because
     * callbacks posted to the main thread by background work run only when the looper is drained.
     * The final assertTrue checks the condition once more, so a condition that becomes true on the
     * last pass still passes.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Builds the store for sticker type 1 and returns only once the category list holds two rows,
     * which shows that the server's reply has been loaded into the adapter; later assertions rely
     * on exactly two categories.
     */
    private StoreActivity openStore() throws Exception {
        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                new Intent().putExtra(StoreActivity.EXTRA_TYPE, 1)).setup().get();
        final ListView list = (ListView) store.findViewById(R.id.lv_sticker_cate);
        await(() -> list.getAdapter().getCount() == 2);
        return store;
    }

    @Test
    public void storeListsTheServersCategoriesAndClearsTheNewBadge() throws Exception {
        StoreActivity store = openStore();
        ListView list = (ListView) store.findViewById(R.id.lv_sticker_cate);
        StickerItem first = (StickerItem) list.getAdapter().getItem(0);
        assertEquals("Hearts", first.getName());
        // The row view is inflated directly through the adapter, which checks the bound text
        // without the ListView having to lay out its children.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals("Hearts", name.getText().toString());
        // After the list is shown, the stored max shown id for type 1 must be 102. Both categories
        // are saved under type 1 and none under type 0.
        assertEquals(102, StickerFactory.create(1).getMaxShownId(store));
        assertEquals(2, StickerDbManager.getInstance(store).queryByType(1).size());
        assertEquals(0, StickerDbManager.getInstance(store).queryByType(0).size());
    }

    @Test
    public void previewShowsThumbnailsAndDownloadUnpacksAndRecordsTheCategory() throws Exception {
        StoreActivity store = openStore();
        ListView list = (ListView) store.findViewById(R.id.lv_sticker_cate);
        // Robolectric does not launch started activities, so the intent from the row click is
        // taken from the shadow and used to build the preview activity directly.
        shadowOf(list).performItemClick(0);
        Intent preview = shadowOf(store).getNextStartedActivity();
        final CatePreviewActivity activity = Robolectric.buildActivity(CatePreviewActivity.class, preview).setup().get();
        // The preview is ready once its grid adapter exists and holds three thumbnails.
        await(() -> activity.gridView.getAdapter() != null && activity.gridView.getAdapter().getCount() == 3);

        activity.findViewById(R.id.ib_download).performClick();
        // The download folder is stickerDir followed by the category id, 101 for the first row.
        // The test waits for its third sticker file, then checks the preview image and a single
        // downloaded database row whose path is that folder.
        final File dir = new File(AppConstants.stickerDir + "101");
        await(() -> new File(dir, "101_3.png").isFile());
        assertTrue(new File(dir, "preview.png").isFile());
        List<StickerItem> downloaded = StickerDbManager.getInstance(activity).queryDownloaded(1);
        assertEquals(1, downloaded.size());
        assertEquals(dir.getPath(), downloaded.get(0).getPath());
    }

    @Test
    public void unpackingMakesTheFoldersOfTheZip() throws Exception {
        // The zip holds an explicit directory entry "icons/" followed by a one-byte file inside
        // it, so unzip must create "icons" as a folder rather than write it as a file, or
        // "icons/a.png" cannot be written.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nested.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("icons/"));
            out.putNextEntry(new ZipEntry("icons/a.png"));
            out.write(1);
        }
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nested");
        ZipExtractor.unzip(zip, dir.getPath());
        assertTrue(new File(dir, "icons/a.png").isFile());
    }

    @Test
    public void managerDeletesACategoryOnlyAfterConfirming() throws Exception {
        // The store is opened first so that category 102 is in the database before
        // updateDownloadInfo marks it as downloaded with this folder.
        openStore();
        File dir = new File(AppConstants.stickerDir + "102");
        // A real folder containing a file lets the test see whether the delete removed it.
        dir.mkdirs();
        new File(dir, "a.png").createNewFile();
        StickerDbManager.getInstance(RuntimeEnvironment.getApplication()).updateDownloadInfo(102, dir.getPath(), 5L);

        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class,
                new Intent().putExtra(StoreActivity.EXTRA_TYPE, 1)).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.lv_sticker_downloaded);
        // The row count is recorded before any delete, so removal can be checked as exactly one
        // row fewer.
        int count = list.getAdapter().getCount();
        int row = 0;
        // Searches for the row of category 102, since other downloaded categories may also be
        // listed.
        while (((StickerItem) list.getAdapter().getItem(row)).getStickerId() != 102) {
            row++;
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button cancels; after idling, the folder and the row count must be
        // unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dir.exists());
        assertEquals(count, list.getAdapter().getCount());

        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button confirms; the folder is removed, the list loses one row and the
        // database no longer reports 102 as downloaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dir.exists());
        assertEquals(count - 1, list.getAdapter().getCount());
        for (StickerItem item : StickerDbManager.getInstance(manager).queryDownloaded(1)) {
            assertTrue(item.getStickerId() != 102);
        }
    }

    @Test
    public void gridPreviewShowsTheTappedThumbnailLarge() throws Exception {
        // The two images have different sizes, 40x30 and 20x60, so the displayed one can be
        // identified by its intrinsic width or height.
        File a = image("a.png", 40, 30);
        File b = image("b.png", 20, 60);
        GridBean bean = new Gson().fromJson("{\"name\":\"grid\",\"imgList\":[\"file://" + a + "\",\"file://" + b + "\"]}",
                GridBean.class);
        final GridPreviewActivity activity = Robolectric.buildActivity(GridPreviewActivity.class,
                new Intent().putExtra(GridPreviewActivity.EXTRA_GRID, bean)).setup().get();
        // The first image (width 40) is shown once loading completes.
        await(() -> activity.mainImage.getDrawable() != null && activity.mainImage.getDrawable().getIntrinsicWidth() == 40);

        it.sephiroth.android.library.widget.HListView strip =
                (it.sephiroth.android.library.widget.HListView) activity.findViewById(R.id.id_filter_pre_hlist);
        // Tapping position 1 updates selectedPosition at once, while the larger image loads later
        // and is awaited by its height of 60.
        strip.performItemClick(null, 1, 1);
        assertEquals(1, activity.selectedPosition);
        await(() -> activity.mainImage.getDrawable().getIntrinsicHeight() == 60);
    }

    /**
     * Writes a blank ARGB PNG of the given size into the app cache and returns the file.
     */
    private static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
