/*
 * Drives the font store through its UI against a local HTTP server: the two fonts it serves are
 * listed, one is downloaded to disk and the database, a download is cancelled singly and then
 * through the back button, and the downloaded font is deleted. The helpers poll while idling the
 * main looper, build a fresh row view from an adapter to reach its buttons, and accept the newest
 * alert dialog. Download state is read from the DownloadManager singleton and the database by font
 * id, so state carries from step to step and the single test must run in the order written.
 */
package com.nordetix.gifmaker.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.font.DownloadManager;
import com.nordetix.gifmaker.font.DownloadStatus;
import com.nordetix.gifmaker.sticker.text.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The font store against the local font server (stubs/server-data/fonts.example).
 */
@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds of idle and 20 ms sleep, about five seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Scans the adapter for the FontBean with the given id and builds its view with no
     * convertView, so the button comes from a view made for that row alone; it throws
     * AssertionError when the font is absent, so a bare call serves as a check that the font is
     * listed.
     */
    private static View row(GridView grid, int fontId, int buttonId) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((FontBean) adapter.getItem(i)).getId() == fontId) {
                return adapter.getView(i, null, grid).findViewById(buttonId);
            }
        }
        throw new AssertionError("font " + fontId + " not listed");
    }

    private static void confirm() {
        // Takes the most recent alert dialog, so it must be called right after the action that
        // shows one; the idle runs whatever the positive button posts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DownloadStatus status(int fontId) {
        // The manager keys its state by the font id as a string.
        return DownloadManager.getInstance().getState(String.valueOf(fontId)).status;
    }

    @Test
    public void fontsAreListedDownloadedCancelledAndDeleted() throws Exception {
        // The server is started before the URL below is pointed at it.
        LocalServer.start();
        // The font server's https address points at the local server (see FontFetcher.fontsUrl).
        com.nordetix.gifmaker.net.FontFetcher.fontsUrl = "http://fonts.example/NoCropWeb/external/getFonts.do";
        final DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_net_font);
        // The stub data offers two fonts, ids 101 and 102.
        idleUntil(() -> grid.getAdapter().getCount() == 2);

        // download: progress, MD5 checked, saved and listed under the downloaded tab
        row(grid, 101, R.id.font_download).performClick();
        // The database row appears only when the download has finished, so it marks the end of the
        // wait.
        idleUntil(() -> db.getFontById(101) != null);
        File file = new File(AppConstants.fontsDir + "DejaVuSerif.ttf");
        // Equal MD5 sums of the saved file and the server's source file show the bytes arrived
        // unchanged.
        assertEquals(Md5Utils.computeMd5(new File("stubs/server-data/fonts.example/fonts/DejaVuSerif.ttf")),
                Md5Utils.computeMd5(file));
        assertTrue(db.getFontById(101).isDownload());
        assertEquals(DownloadStatus.DOWNOK, status(101));
        // A finished download sets RESULT_OK on the store.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GridView recent = (GridView) activity.findViewById(R.id.recentFontGrid);
        // The bare row call throws unless font 101 is now in the downloaded grid.
        row(recent, 101, R.id.ib_listitem_font_delete);
        // the store opened again lists it under the downloaded tab, from the database
        final GridView again = (GridView) Robolectric.buildActivity(FontActivity.class).setup().get()
                .findViewById(R.id.recentFontGrid);
        // The second store fills its downloaded grid after setup, so this waits before looking for
        // the row.
        idleUntil(() -> again.getAdapter().getCount() > 0);
        row(again, 101, R.id.ib_listitem_font_delete);

        // cancel one: the cancel button asks, then the download stops
        row(grid, 102, R.id.font_download).performClick();
        // Idling lets the download begin, so its state is DOWNING before the cancel.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadStatus.DOWNING, status(102));
        row(grid, 102, R.id.font_cancel).performClick();
        // The cancel button only asks; the state changes once the dialog is accepted.
        confirm();
        // A single cancel leaves DOWNFAIL, whereas cancelling all below leaves UNDOWN.
        assertEquals(DownloadStatus.DOWNFAIL, status(102));

        // cancel all: back while downloading asks, then every download stops
        row(grid, 102, R.id.font_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // With a download running, back shows a dialog instead of finishing.
        assertFalse(activity.isFinishing());
        confirm();
        assertEquals(DownloadStatus.UNDOWN, status(102));
        // The pause gives the stopped download time to wind down before checking that it saved no
        // row for 102.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(db.getFontById(102));

        // delete from the downloaded tab after confirming: back in the download list
        int listed = recent.getAdapter().getCount();
        row(recent, 101, R.id.ib_listitem_font_delete).performClick();
        confirm();
        assertEquals(listed - 1, recent.getAdapter().getCount());
        // The row is kept in the database with its status set to 1 rather than deleted.
        assertEquals(1, db.getFontById(101).getStatus());
        // Throws unless font 101 is offered in the store grid again.
        row(grid, 101, R.id.font_download);
    }
}
