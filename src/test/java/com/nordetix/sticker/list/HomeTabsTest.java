/*
 * Robolectric tests of the home screen's ViewPager tabs against the local server: the plugin list,
 * the live wallpapers on tab 1, and the user's GIFs on tab 2, which are read from the GifMaker
 * folder of external storage. Launch helpers, waitFor and names come from MainPicActivityTest. The
 * tests check that each server reply is stored in MyApplication's cache under its tag, including
 * when the reply arrives after the activity is destroyed. Taps are checked through the next
 * started intent, whether it opens a preview or a market details page. The GIF tests also cover
 * multi-select, back handling and deletion through PhotoEditActivity's result.
 */
package com.nordetix.sticker.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.bean.netbean.LiveHDPaperBean;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.nordetix.sticker.activity.PhotoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;

import static com.nordetix.gifmaker.MainPicActivityTest.launch;
import static com.nordetix.gifmaker.MainPicActivityTest.launchController;
import static com.nordetix.gifmaker.MainPicActivityTest.names;
import static com.nordetix.gifmaker.MainPicActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the GIF pager decodes its pictures with Android's ImageDecoder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {

    @Before
    public void setUp() {
        LocalServer.start();
    }

    /**
     * Only attached children are searched, so the row must already be laid out. The search matches
     * the exact plugin name and throws an AssertionError naming it if no row matches.
     */
    private static View child(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.text_plugin_name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void pluginTapOpensThePreviewOrTheAppsStorePage() throws Exception {
        // The controller is kept so the test can later pause and resume the home screen.
        ActivityController<MainPicActivity> controller = launchController();
        MainPicActivity home = controller.get();
        final RecyclerView plugins = (RecyclerView) home.findViewById(R.id.plugin_recyclerview);
        waitFor(() -> names(plugins).contains("Birthday cake"));
        // The plugin reply is cached in the application under the GIF tab's tag.
        assertNotNull(((MyApplication) home.getApplication()).cache.get(MainPicActivity.gifTag));
        View cake = child(plugins, "Birthday cake");
        // Birthday cake starts with both its lock icon and its new badge showing.
        assertEquals(View.VISIBLE, cake.findViewById(R.id.image_lock_icon).getVisibility());
        assertEquals(View.VISIBLE, cake.findViewById(R.id.text_new_badge).getVisibility());
        cake.performClick();
        // The tap opens the preview for plugin id 31 and passes the tag of the fragment it came
        // from.
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonPluginPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(31, ((CommonPluginBean.PluginBean) preview.getSerializableExtra(CommonPluginPreviewActivity.keyCurrentPlugin)).getId());
        assertEquals(MainPicActivity.gifTag, preview.getStringExtra("key_fragment_tag"));
        // back on the home screen the opened plugin is no longer new
        controller.pause().resume();
        // Pausing and resuming, then advancing the main looper by one second, lets the list
        // refresh; the opened plugin's badge is then gone.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, child(plugins, "Birthday cake").findViewById(R.id.text_new_badge).getVisibility());

        // Tapping Photo Grid starts a market details intent for its package name instead of a
        // preview.
        child(plugins, "Photo Grid").performClick();
        assertEquals("market://details?id=com.nordetix.photogrid", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void pluginReplyAfterTheHomeScreenIsGoneIsCachedWithoutACrash() throws Exception {
        ActivityController<MainPicActivity> controller = launchController();
        MainPicActivity home = controller.get();
        // The fragment is fetched before the activity is destroyed. The callback built from it
        // under tag "late" must then parse the reply and cache it without throwing, even though
        // its screen is gone.
        PluginListFragment fragment = (PluginListFragment) home.getSupportFragmentManager().getFragments().get(0);
        controller.pause().stop().destroy();
        new RemotePluginCallback(fragment, "late").onSuccess(
                "{\"list\":[{\"id\":33,\"name\":\"Photo Grid\",\"packageName\":\"com.nordetix.photogrid\"}]}");
        assertNotNull(((MyApplication) home.getApplication()).cache.get("late"));
    }

    @Test
    public void liveWallpapersComeFromTheServerAndOpenTheirApp() throws Exception {
        MainPicActivity home = launch();
        ((ViewPager) home.findViewById(R.id.id_main_viewpager)).setCurrentItem(1);
        final RecyclerView papers = (RecyclerView) home.findViewById(R.id.paper_list);
        // The server supplies two wallpapers. The first shows its description, the parsed bean is
        // cached under livePaperTag, and tapping the second opens the market page of its app.
        waitFor(() -> papers.getChildCount() == 2);
        assertEquals("Rain Live Wallpaper", ((TextView) papers.getChildAt(0).findViewById(R.id.paper_desc)).getText().toString());
        assertTrue(((MyApplication) home.getApplication()).cache.get(MainPicActivity.livePaperTag) instanceof LiveHDPaperBean);
        papers.getChildAt(1).performClick();
        assertEquals("market://details?id=com.nordetix.snowwallpaper", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Writes an 8x8 PNG under the given name in the GifMaker folder of external storage and sets
     * its modification time, so tests control the ordering. Only the name marks a file as a GIF;
     * the content is always PNG.
     */
    private static File gif(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "GifMaker");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void backWhileChoosingGifsLeavesChoosingThenTheApp() throws Exception {
        // A single GIF is placed on external storage so the grid holds exactly one row.
        File only = gif("only.gif", 1000000L);
        MainPicActivity home = launch();
        ((ViewPager) home.findViewById(R.id.id_main_viewpager)).setCurrentItem(2);
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerview);
        waitFor(() -> grid.getChildCount() == 1);
        // A long press enters choosing mode, which shows the delete button.
        grid.getChildAt(0).findViewById(R.id.iv_adpater_icon).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = home.findViewById(R.id.delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The first back only leaves choosing mode. The activity stays open, and the delete button
        // and the item's check mark are hidden.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_check).getVisibility());
        assertTrue(only.delete());
        // With nothing being chosen, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void myGifsNewestFirstMultiDeleteAndPager() throws Exception {
        // Three GIFs with rising modification times, plus a newer .txt file. The grid shows three
        // rows, so the text file is left out, and imagePaths runs newest first: new, mid, old.
        File old = gif("old.gif", 1000000L);
        File mid = gif("mid.gif", 2000000L);
        File last = gif("new.gif", 3000000L);
        gif("notes.txt", 4000000L);
        MainPicActivity home = launch();
        ((ViewPager) home.findViewById(R.id.id_main_viewpager)).setCurrentItem(2);
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerview);
        waitFor(() -> grid.getChildCount() == 3);
        GifListFragment gifs = (GifListFragment) home.getSupportFragmentManager().getFragments().get(2);
        assertEquals(Arrays.asList(last.getPath(), mid.getPath(), old.getPath()), gifs.imagePaths);

        // a tap opens the pager on that GIF
        grid.getChildAt(1).findViewById(R.id.iv_adpater_icon).performClick();
        // Tapping row 1 (mid.gif) passes position 1 to PhotoEditActivity.
        Intent pager = shadowOf(home).getNextStartedActivity();
        assertEquals(1, pager.getIntExtra(PhotoEditActivity.EXTRA_POSITION, -1));
        ActivityController<PhotoEditActivity> edit = Robolectric.buildActivity(PhotoEditActivity.class, pager).setup();
        // Deleting in the pager and confirming with button1, the positive button, removes mid.gif.
        edit.get().findViewById(R.id.id_edit_photo_delete).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mid.exists());
        // Back reports RESULT_EDITED. Robolectric does not deliver results, so the test hands the
        // result to the fragment itself, and the grid reloads to two rows.
        edit.get().onBackPressed();
        assertEquals(PhotoEditActivity.RESULT_EDITED, shadowOf(edit.get()).getResultCode());
        gifs.onActivityResult(1, PhotoEditActivity.RESULT_EDITED, null);
        waitFor(() -> grid.getChildCount() == 2);

        // long press enters multi-select; delete asks, then deletes
        grid.getChildAt(0).findViewById(R.id.iv_adpater_icon).performLongClick();
        // The long press selects row 0 (new.gif), and the tap then adds row 1 (old.gif).
        // Confirming the delete removes both files and leaves multi-select, which hides the
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(1).findViewById(R.id.iv_adpater_icon).performClick();
        View delete = home.findViewById(R.id.delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(last.exists());
        assertFalse(old.exists());
        assertEquals(View.GONE, delete.getVisibility());
    }
}
