/*
 * Checks a sticker category page against the local sticker service: the page fills its grid with
 * the two stickers served, binding the cells downloads their images, and a pick hands a file path
 * to the listener and adds the sticker to the recent page. The listener is set on the
 * StickerDownloadManager singleton, which is where picks reach it. The recent page is built only
 * after the pick, so it reads the list the pick updated.
 */
package com.nordetix.gifmaker.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.StickerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * A sticker category page against the local sticker service (stubs/server-data/sticker-service.example).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerCategoryViewTest {

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds of idle and 20 ms sleep, about five seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void pageLoadsItsStickersAndAPickGoesToTheRecentPage() throws Exception {
        LocalServer.start();
        // The pick is checked below as a file on disk, so storage is marked mounted before the
        // page is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StickerCategoryView page = new StickerCategoryView(activity, 1, false, 4);
        final GridView grid = (GridView) page.getView().findViewById(R.id.stickerGrid);
        final List<String> picked = new ArrayList<String>();
        StickerDownloadManager.getInstance().setListener(new OnStickerSelectListener() {
            @Override
            public void onStickerSelected(String path) {
                picked.add(path);
            }
        });

        // Two entries and a hidden error view show the page loaded from the service.
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, page.getView().findViewById(R.id.errorView).getVisibility());
        // Binding the cells loads the images into the sticker cache; only then is a pick accepted.
        // The image loader holds the cells weakly (a collected one cancels its load): keep them.
        final ListAdapter adapter = grid.getAdapter();
        final List<View> cells = new ArrayList<View>();
        // Each cell is built with no convertView and kept in the list for the wait below.
        for (int i = 0; i < 2; i++) {
            cells.add(adapter.getView(i, null, grid));
        }
        // Naming cells inside the condition keeps the list referenced while the loads run, until
        // sticker 1 reports STATUS_DOWNLOADED.
        idleUntil(() -> cells.size() == 2 && ((StickerBean) adapter.getItem(1)).getStatus() == StickerBean.STATUS_DOWNLOADED);
        // A null view is enough; the click goes straight to the grid's item click listener.
        grid.performItemClick(null, 1, adapter.getItemId(1));

        // Exactly one path reaches the listener for one pick.
        assertEquals(1, picked.size());
        assertTrue(new File(picked.get(0)).isFile());
        StickerCategoryView recent = new StickerCategoryView(activity, 0, false, 4);
        GridView recentGrid = (GridView) recent.getView().findViewById(R.id.stickerGrid);
        assertEquals(1, recentGrid.getAdapter().getCount());
        // The only recent entry has item id 1102.
        assertEquals(1102L, recentGrid.getAdapter().getItemId(0));
    }
}
