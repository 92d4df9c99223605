/*
 * Opens the grid editor directly on a template built in code, waits until the template has loaded,
 * and saves. It then checks that the share preview is shown with a promo card whose title and
 * install link come from the ad server, and that the install button opens a market link. A back
 * press opens a dialog, and its positive button finishes the editor.
 */
package com.nordetix.gifmaker.edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordetix.ad.loader.WallpaperAdLoader;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The grid editor's ads: after a save the share preview shows the cross-promo card filled from the (local)
 * ad server, and leaving with no interstitial ready closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorAdsTest {

    /**
     * Polls up to 500 times, moving the main looper's clock 10 ms and sleeping 10 ms of real time
     * on each round, about five seconds in all before the final assert.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void savePreviewShowsPromoCardAndBackWithoutAdClosesTheEditor() throws Exception {
        LocalServer.start();
        // A static field set before the activity is built, so the editor's ad requests go to this
        // address.
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        // The template carries the same resource (t4) for its point layout and its image; the
        // editor reads it from the "template" extra.
        Template template = new Template();
        template.setTemplate_name("t4");
        template.setTemplate_point_id(R.xml.t4);
        template.setTemplate_img_id(R.drawable.t4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("template", template);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Waits both for the template to finish loading and for the saving overlay to go, so that
        // save is not pressed in the middle of a load.
        waitFor(() -> !activity.isTemplateLoading && activity.savingView.getVisibility() == View.GONE);

        activity.findViewById(R.id.save).performClick();
        waitFor(() -> activity.shareContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.sharePreview.getVisibility());
        assertEquals("Photo Collage", ((TextView) activity.adView.findViewById(R.id.ad_title)).getText().toString());
        activity.adView.findViewById(R.id.ad_install_button).performClick();
        assertEquals("market://details?id=com.nordetix.photocollage", shadowOf(activity).getNextStartedActivity().getDataString());

        // Back press alone only shows the dialog; the editor stays open until the dialog's
        // positive button is pressed.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
