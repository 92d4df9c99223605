package com.nordetix.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.nordetix.ad.loader.WallpaperAdLoader;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;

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
 * The three more-apps screens list the maker's other apps from the (local) ad server, and a tap opens an
 * app's store page.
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
            if (type.isInstance(view) && ((AndroidApplicationsActivity) activity).apps.size() > 0) {
                return type.cast(view);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no apps listed");
    }

    private static void assertListsAppsAndOpensStorePage(Class<? extends AndroidApplicationsActivity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        ListView list = content(activity, ListView.class);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Live Wallpapers", list.getAdapter().getItem(1).toString());
        shadowOf(list).performItemClick(1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.nordetix.livewallpaper", store.getDataString());
    }

    @Test
    public void appsButtonScreenListsApps() throws Exception {
        assertListsAppsAndOpensStorePage(AndroidApplicationsActivity.class);
    }

    @Test
    public void gridFirstCellScreenListsApps() throws Exception {
        assertListsAppsAndOpensStorePage(RCAppListActivity.class);
    }

    @Test
    public void appCenterPageLinksEachAppToItsStorePage() throws Exception {
        Activity activity = Robolectric.buildActivity(MoreApplicationsHtmlActivity.class, new Intent()).setup().get();
        WebView page = content(activity, WebView.class);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<a href=\"market://details?id=com.nordetix.photocollage\">Photo Collage</a>"));
        assertTrue(html.contains("<a href=\"market://details?id=com.nordetix.facemaker\">Face Maker</a>"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.nordetix.facemaker");
        assertEquals("market://details?id=com.nordetix.facemaker", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
