/*
 * Checks three routes from the template grid to a screen listing other apps fetched from the local
 * test server, and that choosing an app starts a view intent for its store page. Each test builds
 * the grid, triggers one route, uses follow() to start the activity the grid asked for, then
 * content() idles the main looper until the screen's root view has the expected type and its apps
 * list is not empty. The two list screens share one set of assertions; the app-center page is
 * checked through the HTML it loads into its WebView.
 */
package com.nordetix.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.nordetix.ad.loader.WallpaperAdLoader;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.SelectTemplateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three more-apps screens, opened from the template grid (app-center menu item, its apps button, the first
 * cell), list the maker's other apps from the (local) ad server, and a tap opens an app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void setUp() {
        LocalServer.start();
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
    }

    /** Runs the main looper until the screen's content view is of the given type and filled. */
    private static <T> T content(Activity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object view = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Both conditions are needed, because the view can be in place before the server's
            // reply has filled apps; the cast requires every screen checked here to be an
            // AndroidApplicationsActivity.
            if (type.isInstance(view) && ((AndroidApplicationsActivity) activity).apps.size() > 0) {
                return type.cast(view);
            }
            // The sleep gives work off the main thread time to post its result before the next
            // idle; 200 rounds of 50 ms cap the wait at about ten seconds.
            Thread.sleep(50);
        }
        throw new AssertionError("no apps listed");
    }

    /** Opens the template grid, whose menu and first cell lead to the more-apps screens. */
    private static SelectTemplateActivity templateGrid() {
        return Robolectric.buildActivity(SelectTemplateActivity.class).setup().get();
    }

    /** Starts the screen the template grid asked for. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Takes the oldest recorded start; the class-name check fails early if the grid opened
        // some other screen, before that screen is built from the same intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps whatever extras the grid put on it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void assertListsAppsAndOpensStorePage(Activity activity) throws Exception {
        ListView list = content(activity, ListView.class);
        // Three apps come back from the local server; row 1 must be the wallpaper app, whose store
        // page the click below has to open.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Live Wallpapers", list.getAdapter().getItem(1).toString());
        shadowOf(list).performItemClick(1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.nordetix.livewallpaper", store.getDataString());
    }

    @Test
    public void appsButtonScreenListsApps() throws Exception {
        SelectTemplateActivity grid = templateGrid();
        // A PopupMenu is used only to obtain a Menu to pass in; onCreateOptionsMenu fills it, and
        // the app-center item's action view holds the apps button.
        Menu menu = new PopupMenu(grid, grid.getWindow().getDecorView()).getMenu();
        grid.onCreateOptionsMenu(menu);
        menu.findItem(R.id.menu_item_app_center).getActionView().findViewById(R.id.appsButton).performClick();
        assertListsAppsAndOpensStorePage(follow(grid, AndroidApplicationsActivity.class));
    }

    @Test
    public void gridFirstCellScreenListsApps() throws Exception {
        SelectTemplateActivity grid = templateGrid();
        // The pager's first child is the first page's GridView, and cell 0 is the fixed entry that
        // leads to the app list.
        GridView firstPage = (GridView) ((ViewPager) grid.findViewById(R.id.template_pager)).getChildAt(0);
        firstPage.performItemClick(firstPage.getChildAt(0), 0, 0);
        assertListsAppsAndOpensStorePage(follow(grid, RCAppListActivity.class));
    }

    @Test
    public void appCenterPageLinksEachAppToItsStorePage() throws Exception {
        SelectTemplateActivity grid = templateGrid();
        // Selecting the menu item itself, not its apps button, leads to the HTML page instead.
        shadowOf(grid).clickMenuItem(R.id.menu_item_app_center);
        Activity activity = follow(grid, MoreApplicationsHtmlActivity.class);
        WebView page = content(activity, WebView.class);
        // The page is loaded through loadDataWithBaseURL, so its markup is read back from the
        // shadow rather than rendered.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<a href=\"market://details?id=com.nordetix.photocollage\">Photo Collage</a>"));
        assertTrue(html.contains("<a href=\"market://details?id=com.nordetix.facemaker\">Face Maker</a>"));
        // Calls the client's shouldOverrideUrlLoading directly, as a link tap in the page would;
        // the activity must turn the store link into a started intent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.nordetix.facemaker");
        assertEquals("market://details?id=com.nordetix.facemaker", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
