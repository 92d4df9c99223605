/*
 * Runs TabFrameActivity under Robolectric with image paths passed in its intent, then checks that
 * each loaded image becomes a tab whose click shows it in the content view, and that an image that
 * cannot load ends the activity with a toast. The start helper builds the intent and sets up the
 * activity; waitFor polls because results reach the views only once work posted to the main looper
 * has run. The tests write their images to a temporary directory or point at an absent file, so no
 * fixture files are needed.
 */
package com.nordetix.gifmaker.imagespick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.gifmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TabFrameActivityTest {

    /**
     * The paths go under the "extra_image_paths" key as a string array list; setup() runs create,
     * start and resume, so the views exist when this returns.
     */
    private static TabFrameActivity start(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabFrameActivity.class)
                .putStringArrayListExtra("extra_image_paths", new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(TabFrameActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all, idling the main
        // looper each round so posted work runs; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsEachImageInItsTab() throws Exception {
        File dir = Files.createTempDirectory("frames").toFile();
        File wide = new File(dir, "wide.png");
        File tall = new File(dir, "tall.png");
        // The two images have swapped sides, 60 by 40 and 40 by 60, so the shown bitmap's
        // orientation tells which file is on screen.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", wide);
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", tall);
        TabFrameActivity activity = start(wide.getPath(), tall.getPath());
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.tabs);
        ImageView content = (ImageView) activity.findViewById(R.id.realtabcontent);

        // One tab per path; the first tab's image is shown without any click.
        waitFor(() -> tabs.getChildCount() == 2);
        // assertSame shows the content view holds the cached drawable object itself, not another
        // decode of the same file.
        assertSame(activity.drawableCache.get(wide.getPath()), content.getDrawable());
        tabs.getChildAt(1).performClick();
        BitmapDrawable shown = (BitmapDrawable) content.getDrawable();
        assertSame(activity.drawableCache.get(tall.getPath()), shown);
        // Height over width holds only for the 40 by 60 file.
        assertTrue(shown.getBitmap().getHeight() > shown.getBitmap().getWidth());
        // the chosen tab looks chosen
        assertNotEquals(((ColorDrawable) tabs.getChildAt(0).getBackground().getCurrent()).getColor(),
                ((ColorDrawable) tabs.getChildAt(1).getBackground().getCurrent()).getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder fails on a missing file
    public void imagesThatDoNotLoadToastAndClose() throws Exception {
        // A path that does not exist, so loading must fail.
        TabFrameActivity activity = start(new File("/nowhere/missing.png").getPath());
        // isFinishing turns true once the activity has called finish after the failed load.
        waitFor(activity::isFinishing);
        assertEquals("Could not load the images", ShadowToast.getTextOfLatestToast());
    }
}
