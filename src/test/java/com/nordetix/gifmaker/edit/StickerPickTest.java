/*
 * One test crosses four activities: the free editor, the store, the category preview, then the
 * editor again. Robolectric does not start activities itself, so each screen is built from the
 * intent the previous one recorded. The await helper polls the main looper, so work finished on
 * background threads, such as the download, reaches the UI before each check. The cates list is
 * captured before leaving the editor and read again after a pause and resume, which shows the
 * panel was refreshed in that cycle.
 */
package com.nordetix.gifmaker.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.sticker.activity.CatePreviewActivity;
import com.nordetix.sticker.activity.StoreActivity;
import com.nordetix.sticker.model.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import it.sephiroth.android.library.widget.HListView;
import localserver.LocalServer;

/**
 * Picking a sticker in the free collage editor: its sticker panel leads to the store, a category
 * downloaded there comes back as a category of the panel, and a sticker of it lands on the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPickTest {

    /**
     * await idles the main looper, then sleeps 20 ms, up to 300 times (about 6 s). The last call
     * decides the result, and a false result fails with "timed out".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void aStickerOfADownloadedCategoryLandsOnTheCanvas() throws Exception {
        LocalServer.start();
        // External storage is reported as mounted; the downloaded sticker paths checked below
        // start with AppConstants.stickerDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 100x100 green PNG in the cache folder is the only photo given to the editor, so its
        // free image count should reach exactly 1.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.GREEN);
        File photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photoFile);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(photoFile.getPath());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.nordetix.gifmaker.edit.FreeEditActivity");
        intent.putStringArrayListExtra("extra_image_paths", photos);
        ActivityController<FreeEditActivity> controller = Robolectric.buildActivity(FreeEditActivity.class, intent).setup();
        final FreeEditActivity editor = controller.get();
        await(() -> editor.freeEditView.getFreeImageCount() == 1);

        // the sticker tab, then the store from the sticker panel
        editor.findViewById(R.id.sticker).performClick();
        // This list is captured before leaving for the store and read again after returning.
        final HListView cates = (HListView) editor.findViewById(R.id.hlv_cates);
        assertEquals(View.VISIBLE, editor.stickerPanel.getVisibility());
        editor.findViewById(R.id.ib_store).performClick();
        Intent storeIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), storeIntent.getComponent().getClassName());
        // The store is built from the intent the editor recorded, so it gets exactly the extras
        // the sticker panel sent.
        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, storeIntent).setup().get();
        final ListView list = (ListView) store.findViewById(R.id.lv_sticker_cate);
        // The store list is ready once it holds two categories; row 0 opens its preview below.
        await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        final CatePreviewActivity preview = Robolectric.buildActivity(CatePreviewActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.ib_download).performClick();
        final String downloaded = preview.getString(R.string.com_nordetix_sticker_sticker_downloaded);
        // The download counts as finished once its toast has been shown.
        await(() -> ShadowToast.showedToast(downloaded));

        // back in the editor: the built-in stickers first, then the downloaded category, not yet opened
        controller.pause().resume();
        // Row 0 has sticker id Integer.MAX_VALUE, which marks the built-in category.
        assertEquals(Integer.MAX_VALUE, ((StickerItem) cates.getAdapter().getItem(0)).getStickerId());
        int row = 1;
        // This scans for the category with id 101. If it is absent, getItem runs past the end and
        // throws instead of ending the loop.
        while (((StickerItem) cates.getAdapter().getItem(row)).getStickerId() != 101) {
            row++;
        }
        // The lock mark shows until the category is opened, and the click plus idle clears it.
        assertEquals(View.VISIBLE, cates.getChildAt(row).findViewById(R.id.lock).getVisibility());
        cates.performItemClick(cates.getChildAt(row), row, 101);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cates.getChildAt(row).findViewById(R.id.lock).getVisibility());

        // The downloaded category's stickers appear in a grid inside sticker_view_container, while
        // the built-in grid gv_stickers is hidden.
        GridView grid = (GridView) editor.findViewById(R.id.sticker_view_container).findViewById(R.id.stickerListView);
        assertEquals(View.GONE, editor.findViewById(R.id.gv_stickers).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        // Item 1 is a file path under stickerDir with the category id 101 as prefix, the same file
        // decoded for comparison below.
        String picked = (String) grid.getAdapter().getItem(1);
        assertTrue(picked.startsWith(AppConstants.stickerDir + "101"));
        assertEquals(0, editor.stickerView.getStickerCount());
        shadowOf(grid).performItemClick(1);
        assertEquals(1, editor.stickerView.getStickerCount());
        ImageView sticker = (ImageView) editor.stickerView.getStickerViewImage().get(0).getContentView();
        Bitmap shown = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        // sameAs compares pixels, so the sticker on the canvas must be the unscaled picture from
        // that file.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(picked)));

        // the built-in category brings the built-in stickers back
        cates.performItemClick(cates.getChildAt(0), 0, cates.getAdapter().getItemId(0));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gv_stickers).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.sticker_view_container).getVisibility());
    }
}
