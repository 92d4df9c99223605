/*
 * Runs the share screen that follows GIF making under Robolectric with native graphics, so real
 * bitmaps are decoded. Before each test, setUp encodes a three-frame 40x30 GIF into the app's
 * external files folder, opens the screen on that path with the head-making extras, and waits
 * until the image view shows a drawable. The first test presses the share buttons, then the save
 * item, and follows the save intent into a home screen it launched itself. The second test checks
 * that Back removes the GIF and hands the same extras back to the maker.
 */
package com.nordetix.gifmaker.edit;

import static com.nordetix.gifmaker.edit.HeadTestSupport.click;
import static com.nordetix.gifmaker.edit.HeadTestSupport.enableDebouncedClicks;
import static com.nordetix.gifmaker.edit.HeadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.MainPicActivityTest;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.head.HeadSource;
import com.nordetix.gifmaker.utils.GifEncoder;
import com.nordetix.gifmaker.view.LoveFeedbackDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServer;
import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareGifActivityTest {

    private Application app;
    /**
     * setUp replaces all three fields before each test; both tests check whether this file still
     * exists.
     */
    private File gif;
    private ShareGifActivity share;

    @Before
    public void setUp() throws Exception {
        enableDebouncedClicks();
        app = RuntimeEnvironment.getApplication();
        // The GifMaker subfolder does not exist in a fresh app, so mkdirs must run before the
        // stream opens, or FileOutputStream throws.
        gif = new File(app.getExternalFilesDir(null), "GifMaker/1.gif");
        gif.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(gif)) {
            GifEncoder encoder = new GifEncoder();
            encoder.start(out);
            encoder.setDelay(180);
            encoder.setRepeat(0);
            // Frame order matters: the share check below expects the sent picture to be red, which
            // is the first frame.
            for (int color : new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}) {
                Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                frame.eraseColor(color);
                encoder.addFrame(frame);
            }
            // finish runs before try-with-resources closes the stream, so the file is complete
            // before the activity reads it.
            encoder.finish();
        }
        // The back test expects the template id 5, the image path and this 3x3 matrix to reach the
        // maker unchanged.
        Intent intent = new Intent(app, ShareGifActivity.class)
                .putExtra("extra_share_gif_path", gif.getPath())
                .putExtra("extra_head_source", HeadSource.ALBUM)
                .putExtra("extra_image_path", "/album/face.jpg")
                .putExtra("extra_gif_template_id", 5)
                .putExtra("extra_matrix_value", new float[]{1, 0, 5, 0, 1, 6, 0, 0, 1});
        share = Robolectric.buildActivity(ShareGifActivity.class, intent).setup().get();
        // setUp returns only after the activity has shown the loaded file, so every test starts
        // with the image on screen.
        waitFor(() -> ((ImageView) share.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void showsTheGif_sharesToApps_saveGoesHome() throws Exception {
        // as Android sets it up when it starts the app: from target SDK 24 a file:// share throws
        StrictMode.initVmDefaults(app.getApplicationInfo());
        LocalServer.start();
        // the home the maker was opened from
        ActivityController<MainPicActivity> home = MainPicActivityTest.launchController();
        // Launching the home screen can record started intents too. Clearing them here means
        // getNextStartedActivity below returns only what the share actions start.
        shadowOf(share).clearNextStartedActivities();
        GifDrawable shown = (GifDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable();
        // The GifDrawable must wrap the platform AnimatedImageDrawable and must be running, so the
        // GIF animates instead of showing a still frame.
        assertTrue(shown.getDrawable() instanceof AnimatedImageDrawable);
        assertTrue(shown.isRunning());
        // This installs a package under the name the first share button targets. Nothing is
        // installed for the second button's app, which is what makes it show a toast.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);

        click(share.findViewById(R.id.share_facebook));
        // The started intent must be ACTION_SEND and must be pinned to the installed package
        // rather than going to a chooser.
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        // what Android does to it on its way to the other app (the app swallows what this throws)
        send.prepareToLeaveProcess(share);
        // The Uri's path is decoded straight from the file system below, so it must name a real
        // file this process can read.
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the first frame as a picture
        Bitmap sent = BitmapFactory.decodeFile(picture.getPath());
        // A width of 40 means the full-size frame was sent. The centre pixel (20,15 of 40x30) must
        // be strongly red; the 220 and 30 bounds leave room for GIF colour quantisation.
        assertEquals(40, sent.getWidth());
        int red = sent.getPixel(20, 15);
        assertTrue(Color.red(red) > 220 && Color.green(red) < 30 && Color.blue(red) < 30);

        // Idling runs the work posted by the previous click before the next button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(share.findViewById(R.id.share_instagram));
        // A missing app must start nothing and show only the not-installed toast.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(app.getString(R.string.instagram_not_installed), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        click(share.findViewById(R.id.share_more));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The more button wraps the send in a chooser. The inner intent must carry the same Uri as
        // the direct share above.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(picture, inner.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(share).clickMenuItem(R.id.share_gif_save);
        Intent saved = shadowOf(share).getNextStartedActivity();
        assertEquals(MainPicActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(saved.getBooleanExtra(MainPicActivity.fromSaveExtra, false));
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking with the two flags lets the activity add other flags without failing this check.
        assertEquals(flags, saved.getFlags() & flags);
        assertTrue(share.isFinishing());
        // Android hands the intent to the home under the share screen, closing all above it
        home.newIntent(saved);
        // Handling the save intent moves the home pager to index 2.
        assertEquals(2, ((ViewPager) home.get().findViewById(R.id.id_main_viewpager)).getCurrentItem());
        // The clock is advanced 600 ms so the delayed work that shows the feedback dialog runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoveFeedbackDialog);
        ShadowDialog.getLatestDialog().dismiss();
        home.get().onBackPressed();
        assertTrue(home.get().isFinishing());
        // Saving keeps the GIF file, unlike Back in the test below.
        assertTrue(gif.exists());
    }

    @Test
    public void back_deletesTheGif_andReopensTheMaker() {
        share.onBackPressed();

        // Back removes the GIF file and finishes the share screen.
        assertFalse(gif.exists());
        assertTrue(share.isFinishing());
        Intent maker = shadowOf(share).getNextStartedActivity();
        // The maker is reopened with the template id, image path and matrix that setUp passed in,
        // so the user can edit the same head again.
        assertEquals(HeadMakerActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(5, maker.getIntExtra("extra_gif_template_id", -1));
        assertEquals("/album/face.jpg", maker.getStringExtra("extra_image_path"));
        assertArrayEquals(new float[]{1, 0, 5, 0, 1, 6, 0, 0, 1}, maker.getFloatArrayExtra("extra_matrix_value"), 0f);
    }
}
