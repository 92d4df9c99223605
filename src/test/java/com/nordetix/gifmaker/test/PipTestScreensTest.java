/*
 * Exercises the jigsaw test screens. TestListActivity asks the system picker for an image when a
 * template is tapped, and then opens PipTestActivity with that template's id. PipTestActivity is
 * checked only after its processing view has gone, which loaded waits for. photo writes a solid
 * green JPEG into a temporary folder to serve as the picked image. A separate test covers
 * TestActivity, whose number field opens HeadMakerActivity. Native graphics make bitmaps hold real
 * pixels, so colours can be read back.
 */
package com.nordetix.gifmaker.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.edit.HeadMakerActivity;
import com.nordetix.gifmaker.shapejigsaw.model.PieceType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jigsaw test screens: the template list picks an image and opens the test collage with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipTestScreensTest {

    /**
     * A new folder for each test, removed after it, which holds the generated photo.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String photo() throws Exception {
        // A 300 x 300 solid green image. JPEG at quality 95 can shift pixel values slightly, which
        // is why the blur test uses loose colour bounds.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(folder.getRoot(), "green.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep followed by a looper idle, about 5 seconds, until
     * mProcessing is GONE; the assertion afterwards fails the test if loading never ends.
     */
    private static PipTestActivity loaded(Intent intent) throws Exception {
        PipTestActivity activity = Robolectric.buildActivity(PipTestActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.mProcessing.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.mProcessing.getVisibility());
        return activity;
    }

    @Test
    public void listPicksImageAndOpensTemplateWithMoreBlocksThanImages() throws Exception {
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list item tagged 2, which the assertions below expect to open template id 2.
        View item = list.mRecycler.findViewWithTag(2);
        item.performClick();
        // Tapping a template must first ask for an image with ACTION_PICK; receiveResult then
        // hands back a file URI, as if the user had picked the photo.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo()))));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PipTestActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("extra_template_id", 0));

        PipTestActivity activity = loaded(open);
        // Template 2 has two blocks but only one image was given, so the first block holds the
        // photo as NORMAL and the second stays EMPTY.
        assertEquals(2, activity.mShapeJigsawView.getBlocks().size());
        assertEquals(PieceType.NORMAL, activity.mShapeJigsawView.getBlock(0).getBlockState());
        assertNotNull(activity.mShapeJigsawView.getBlock(0).getCurrentBitmap());
        assertEquals(PieceType.EMPTY, activity.mShapeJigsawView.getBlock(1).getBlockState());
        assertNotNull(((BitmapDrawable) activity.mCover.getDrawable()).getBitmap());
    }

    @Test
    public void blurTemplateTakesItsBackgroundFromTheImage() throws Exception {
        // Builds PipTestActivity directly with an image path and template 1, bypassing the list.
        PipTestActivity activity = loaded(new Intent().putExtra("extra_image_url", photo())
                .putExtra("extra_template_id", 1));
        Bitmap background = ((BitmapDrawable) activity.mShapeJigsawView.getBackground()).getBitmap();
        // Samples the centre of the view's background: a green channel above 200 with red below 60
        // shows the background was made from the green photo.
        int pixel = background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60);
        assertEquals(PieceType.NORMAL, activity.mShapeJigsawView.getBlock(0).getBlockState());
    }

    @Test
    public void gifTestScreenOpensTheTypedTemplateAndIgnoresAnEmptyField() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // With the field empty, confirm must start nothing.
        test.findViewById(R.id.activity_gif_test_confirm).performClick();
        assertNull(shadowOf(test).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) test.findViewById(R.id.activity_gif_test_edittext)).setText("5");
        // After "5" is typed, confirm must open HeadMakerActivity with 5 as the template id extra.
        test.findViewById(R.id.activity_gif_test_confirm).performClick();
        Intent open = shadowOf(test).getNextStartedActivity();
        assertEquals(HeadMakerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("extra_gif_template_id", 0));
    }
}
