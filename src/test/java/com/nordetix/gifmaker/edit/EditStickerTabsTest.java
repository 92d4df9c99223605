/*
 * Drives the grid editor end to end under Robolectric with native graphics. A local server is
 * started, a template is picked on the template screen, and the intent that screen starts is used
 * to open the editor. The test opens the sticker panel and switches to the second tab. It waits
 * until the page headed by id 1101 holds two stickers and the second one is downloaded. It then
 * drags the panel up with real touches, taps that sticker, and checks that the collage gains one
 * image sticker and that the first tab shows a page headed by id 1102 with its empty view hidden.
 */
package com.nordetix.gifmaker.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.SelectTemplateActivity;
import com.nordetix.gifmaker.bean.StickerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The grid editor's sticker panel: tabs of sticker categories from the sticker service, a pick
 * lands on the collage and heads the recent tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStickerTabsTest {

    /**
     * Polls up to 300 times, running the main looper's pending work and sleeping 20 ms of real
     * time between checks, so background downloads get about six seconds; the final assert fails
     * if the condition never came true.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** The shown page of the pager whose first sticker has this id, or null. */
    private static GridView page(ViewPager pager, long firstId) {
        // Only the pages the pager has attached are its children, and their order need not follow
        // page positions, so a page is matched by the id of its first sticker instead of by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every attached page is expected to hold a stickerGrid; the cast and the calls below
            // would fail on a page without one.
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.stickerGrid);
            // The child count check makes sure the grid has laid out item views, because callers
            // read getChildAt on the returned grid; the count check keeps getItemId(0) off an
            // empty adapter.
            if (grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0
                    && grid.getAdapter().getItemId(0) == firstId) {
                return grid;
            }
        }
        return null;
    }

    /** The middle of the view, in the window. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Adds half the size to the window position of the top-left corner, e.g. a 360x48 view at
        // (0, 600) gives (180, 624), which is in the decor view's own coordinates.
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger down at (x, y0) on the screen, moved to y1 in six steps and lifted there. */
    private static void finger(EditActivity activity, float x, float y0, float y1) {
        // Every event shares down time t; the moves are 50 ms apart (the last one at t+300) and
        // the lift comes at t+400.
        long t = SystemClock.uptimeMillis();
        View screen = activity.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 6; i++) {
            // Moves y linearly, e.g. from 600 to 500 the third step is at 550; with equal y0 and
            // y1 the gesture is a tap.
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 6, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
        // Advancing the clock by a second lets delayed callbacks and animations started by the
        // gesture finish before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aStickerOfAServerTabGoesOnTheCollageAndIntoTheRecentTab() throws Exception {
        // The server is started before any activity, so requests made while the screens are set up
        // can be answered.
        LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectTemplateActivity templates = Robolectric.buildActivity(SelectTemplateActivity.class).setup().get();
        // The template pager's first child is itself the grid of template cells.
        GridView cells = (GridView) ((ViewPager) templates.findViewById(R.id.template_pager)).getChildAt(0);
        // The cell view for position 5 is built straight from the adapter and clicked with
        // position and id 5.
        cells.performItemClick(cells.getAdapter().getView(5, null, cells), 5, 5);
        Intent intent = shadowOf(templates).getNextStartedActivity();
        final EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();

        activity.findViewById(R.id.sticker).performClick();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("Festival", tabs.getTabAt(1).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        // the festival category (typeId 1) comes from the sticker service; its images are fetched
        waitFor(() -> page(pager, 1101) != null && page(pager, 1101).getAdapter().getCount() == 2);
        final GridView festival = page(pager, 1101);
        waitFor(() -> ((StickerBean) festival.getAdapter().getItem(1)).getStatus() == StickerBean.STATUS_DOWNLOADED);
        // Starts at zero, so the later count of one can only come from the tap.
        assertEquals(0, activity.ratioSelector.getImageStickerCount());
        // the panel is pushed up to the page, and the sticker tapped where it shows
        float[] p = middle(tabs);
        finger(activity, p[0], p[1], p[1] - 100);
        float[] sticker = middle(festival.getChildAt(1));
        finger(activity, sticker[0], sticker[1], sticker[1]);
        assertEquals(1, activity.ratioSelector.getImageStickerCount());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Waits for the pager to settle on page 0 and for the recent page to be rebuilt with the
        // picked sticker at its head.
        waitFor(() -> pager.getCurrentItem() == 0 && page(pager, 1102) != null);
        GridView recent = page(pager, 1102);
        assertNotNull(recent);
        // The empty view is a sibling of the grid in the page layout; hiding it means the recent
        // list is not empty.
        assertEquals(View.GONE, ((View) recent.getParent()).findViewById(R.id.emptyView).getVisibility());
    }
}
