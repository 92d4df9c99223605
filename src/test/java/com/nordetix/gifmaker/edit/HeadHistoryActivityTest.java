/*
 * Drives the head-history screen under Robolectric against three PNG heads that setUp writes into
 * the renderer's history directory before each test. One test goes from the head maker's history
 * button to the history grid and picks a head. It hands the result intent back to the maker and
 * checks that the share screen it starts gets a four-frame GIF and that no new history file
 * appears. The other test enters delete mode from the menu, selects two items, confirms the dialog
 * and checks that one head file is left. Both wait on loadedGrid before touching any item view.
 */
package com.nordetix.gifmaker.edit;

import static com.nordetix.gifmaker.edit.HeadTestSupport.assertAnimatedGif;
import static com.nordetix.gifmaker.edit.HeadTestSupport.picture;
import static com.nordetix.gifmaker.edit.HeadTestSupport.click;
import static com.nordetix.gifmaker.edit.HeadTestSupport.enableDebouncedClicks;
import static com.nordetix.gifmaker.edit.HeadTestSupport.waitFor;
import static com.nordetix.gifmaker.edit.HeadTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.head.HeadSource;
import com.nordetix.gifmaker.head.render.HeadRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadHistoryActivityTest {

    /**
     * The three files setUp writes; each test checks picked or remaining history files against
     * this array by File equality.
     */
    private File[] heads;

    @Before
    public void setUp() throws Exception {
        // Runs first, because a previous test that ended right after a debounced click would leave
        // every ButterKnife-debounced button ignoring clicks.
        enableDebouncedClicks();
        // Granted before any activity is built, so runtime camera permission checks pass on both
        // screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File dir = HeadRenderer.historyDir();
        heads = new File[3];
        for (int i = 0; i < heads.length; i++) {
            // Files 1000.p, 1001.p and 1002.p, each a 90x120 PNG whose colour differs by i in its
            // lowest byte, so no two heads are alike.
            heads[i] = picture(new File(dir, (1000 + i) + ".p"), 90, 120, 0xFF00FF00 + i, Bitmap.CompressFormat.PNG);
        }
    }

    @Test
    public void pickedHead_goesBackToTheMaker_andBecomesGif() throws Exception {
        // Template id 1 is the template whose four layers the GIF check later expects.
        HeadMakerActivity maker = Robolectric.buildActivity(HeadMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HeadMakerActivity.class).putExtra("extra_gif_template_id", 1)).setup().get();
        // Runs what the maker posted during setup before the history button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(maker.findViewById(R.id.btn_history));
        // The history screen is started for a result; its request intent is kept so the answer can
        // be delivered back under the same request.
        Intent open = shadowOf(maker).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue; draining it here keeps
        // waitForStarted from returning it instead of the share screen later.
        shadowOf(maker).getNextStartedActivity();
        HeadHistoryActivity history = Robolectric.buildActivity(HeadHistoryActivity.class, open).setup().get();
        // Four items for three files, and two items after two are deleted in the other test, so
        // the grid always holds one item beyond the saved heads.
        RecyclerView grid = loadedGrid(history, 4);
        // four faces a row, each a thumbnail rather than a sliver
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.getWidth() > grid.getWidth() / 5);

        // Position 1 is tapped; the test only checks that the returned path is one of the three
        // heads, not which one.
        click(grid.findViewHolderForAdapterPosition(1).itemView);

        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        Intent result = shadowOf(history).getResultIntent();
        String picked = result.getStringExtra("extra_head_result");
        assertTrue(Arrays.asList(heads).contains(new File(picked)));
        // Gives the maker the history screen's result under the original request intent, which
        // starts GIF generation and then the share screen.
        shadowOf(maker).receiveResult(open, Activity.RESULT_OK, result);
        Intent share = waitForStarted(maker);
        assertEquals(ShareGifActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(HeadSource.HISTORY, share.getSerializableExtra("extra_head_source"));
        // gif_template_1 has four layers; a head from history is not saved again
        assertAnimatedGif(new File(share.getStringExtra("extra_share_gif_path")), 4, 200, 200);
        assertEquals(3, HeadRenderer.historyDir().listFiles().length);
    }

    @Test
    public void selectedHeads_deletedAfterConfirming() throws Exception {
        HeadHistoryActivity history = Robolectric.buildActivity(HeadHistoryActivity.class).setup().get();
        RecyclerView grid = loadedGrid(history, 4);
        View delete = history.findViewById(R.id.tv_delete);

        shadowOf(history).clickMenuItem(R.id.menu_action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_delete).getVisibility());
        assertFalse(delete.isEnabled());
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        click(grid.findViewHolderForAdapterPosition(2).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isEnabled());
        click(delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(HeadRenderer.historyDir().listFiles().length == 3);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // After confirming, the grid reloads to two items: the one remaining head plus the extra
        // item.
        loadedGrid(history, 2);
        assertEquals(View.GONE, history.findViewById(R.id.rl_delete).getVisibility());
        File[] left = HeadRenderer.historyDir().listFiles();
        assertEquals(1, left.length);
        // Positions 0 and 2 were deleted, and the file left must be one of the three originals
        // rather than a new one.
        assertTrue(Arrays.asList(heads).contains(left[0]));
        // back now leaves the screen, no longer select mode
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    /**
     * Polls through waitFor, which idles the main looper and sleeps between checks, and fails with
     * an AssertionError on timeout. It waits until the adapter holds exactly items entries, the
     * processing spinner is gone and position 0 has a bound view holder. The view-holder check
     * matters because callers read item views at fixed positions straight after this returns.
     */
    private static RecyclerView loadedGrid(HeadHistoryActivity history, int items) throws Exception {
        RecyclerView grid = (RecyclerView) history.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == items
                && history.findViewById(R.id.pb_processing).getVisibility() == View.GONE
                && grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }
}
