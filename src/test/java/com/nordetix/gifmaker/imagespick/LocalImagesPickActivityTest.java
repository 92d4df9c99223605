/*
 * Tests LocalImagesPickActivity in the modes chosen by its intent: the type string,
 * key_fragment_tag, extra_max_photos or extra_template_zip_path. MediaProvider, registered under
 * the media authority, answers each media query with the paths in its static list. setUp fills
 * that list with three PNGs in DCIM/Holiday, so the folder grid has two cells: the camera cell at
 * index 0 and the folder at index 1. The helpers start, openHoliday, waitFor and stripSize are
 * shared by the tests. Each test then checks what the picker starts or hands back: the next
 * activity's extras, or the result intent.
 */
package com.nordetix.gifmaker.imagespick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * No GraphicsMode is set for the class; the Dropbox test asks for native graphics on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalImagesPickActivityTest {

    /** The media store: the images this test put on the device. */
    public static class MediaProvider extends ContentProvider {
        /**
         * This list is static and survives between tests, so setUp clears it and refills it before
         * the provider is registered.
         */
        static final List<String> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds only the path. The picker's query must therefore ask for exactly one
            // column, because MatrixCursor rejects a row whose length differs from the projection.
            // The Uri, selection and sort order are ignored, so rows come back in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : images) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the type, insert, delete and update methods return null or
            // 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The Holiday folder holding a.png, b.png and c.png, which the tests tap at indexes 0, 1 and
     * 2.
     */
    private File holiday;

    @Before
    public void setUp() throws Exception {
        // a fresh thumbnail loader: the one-per-process loader would wait for a result that the last test's
        // main looper dropped
        java.lang.reflect.Field loader = com.nordetix.gifmaker.utils.BitmapUtils.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        MediaProvider.images.clear();
        // The picker's queries reach MediaProvider through the media authority that MediaStore
        // Uris use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        holiday = new File(Environment.getExternalStorageDirectory(), "DCIM/Holiday");
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            MediaProvider.images.add(image(new File(holiday, name)).getPath());
        }
    }

    @After
    public void tearDown() {
        // This clears the account folder property set by dropboxFileIsDownloadedAndPicked, so it
        // does not reach later tests.
        System.clearProperty("dropbox.account.dir");
    }

    /**
     * Writes a black 40x30 PNG with the JVM's ImageIO rather than Android code. Parent folders are
     * created first, and the file is returned so calls can be chained.
     */
    static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Sleeps 10 ms, then idles the main looper, up to 500 times (about 5 s). The final assert
     * fails the test if the condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Extras are added only when given: a null tag or a max of 0 leaves them out of the intent.
     */
    private static ActivityController<LocalImagesPickActivity> start(String type, String tag, int max) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class).setType(type);
        if (tag != null) {
            intent.putExtra("key_fragment_tag", tag);
        }
        if (max > 0) {
            intent.putExtra("extra_max_photos", max);
        }
        return Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup();
    }

    /** Folders, then the images of the first folder, whose first picks go to the strip. */
    private static GridView openHoliday(Activity activity) throws InterruptedException {
        GridView dirs = (GridView) activity.findViewById(R.id.fragment_image_dirs);
        // The folder list loads asynchronously; two cells mean the camera cell plus the one folder
        // from setUp.
        waitFor(() -> dirs.getAdapter().getCount() == 2);
        dirs.performItemClick(null, 1, 0);
        // Idling lets the switch from the folder grid to the image grid finish before the
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        GridView images = (GridView) activity.findViewById(R.id.fragment_images);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.GONE, dirs.getVisibility());
        assertEquals(3, images.getAdapter().getCount());
        return images;
    }

    private static int stripSize(Activity activity) {
        // The strip has one child per picked photo, so its child count is the selection size.
        return ((LinearLayout) activity.findViewById(R.id.selected_image_layout)).getChildCount();
    }

    @Test
    public void freePickFromTheTemplateGridOpensTheFreeCollageWithTheSelectedPhotos() throws Exception {
        com.nordetix.gifmaker.SelectTemplateActivity templates =
                Robolectric.buildActivity(com.nordetix.gifmaker.SelectTemplateActivity.class).setup().get();
        GridView firstPage = (GridView) ((android.support.v4.view.ViewPager) templates.findViewById(R.id.template_pager)).getChildAt(0);
        // Tapping position 1 on the first template page records the picker intent. The picker is
        // built from that intent so it gets the extras the template grid sends.
        firstPage.performItemClick(firstPage.getAdapter().getView(1, null, firstPage), 1, 1);
        LocalImagesPickActivity activity = Robolectric.buildActivity(LocalImagesPickActivity.class,
                shadowOf(templates).getNextStartedActivity()).setup().get();
        GridView images = openHoliday(activity);
        // the cells' placeholders give way to thumbnails decoded from the files at the thumbnail size
        int thumbSize = activity.getResources().getDimensionPixelSize(R.dimen.thumb_bounds_size);
        // The test waits until the third cell shows a BitmapDrawable as wide as thumb_bounds_size,
        // which means the 40x30 file was decoded and scaled to the thumbnail size.
        waitFor(() -> images.getChildCount() == 3 && ((ImageView) images.getChildAt(2).findViewById(R.id.image))
                .getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ((ImageView) images.getChildAt(2)
                .findViewById(R.id.image)).getDrawable()).getBitmap().getWidth() == thumbSize);
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 2, 0);
        // Picking a and then c puts two photos in the strip; the confirm below must pass them on
        // in tap order.
        assertEquals(2, stripSize(activity));

        activity.findViewById(R.id.confirm).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.nordetix.gifmaker.edit.FreeEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(new File(holiday, "a.png").getPath(), new File(holiday, "c.png").getPath()),
                next.getStringArrayListExtra("extra_image_paths"));
    }

    @Test
    public void photoInAFolderNamedDefaultGetsItsThumbnail() throws Exception {
        MediaProvider.images.clear();
        // Only one photo remains, in a folder named default, and that folder must still get its
        // own grid cell and a thumbnail.
        MediaProvider.images.add(image(new File(Environment.getExternalStorageDirectory(), "DCIM/default/a.png")).getPath());
        LocalImagesPickActivity activity = start("free", null, 0).get();
        GridView dirs = (GridView) activity.findViewById(R.id.fragment_image_dirs);
        waitFor(() -> dirs.getAdapter().getCount() == 2);
        dirs.performItemClick(null, 1, 0);
        GridView images = (GridView) activity.findViewById(R.id.fragment_images);
        int thumbSize = activity.getResources().getDimensionPixelSize(R.dimen.thumb_bounds_size);
        waitFor(() -> images.getChildCount() == 1 && ((ImageView) images.getChildAt(0).findViewById(R.id.image))
                .getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ((ImageView) images.getChildAt(0)
                .findViewById(R.id.image)).getDrawable()).getBitmap().getWidth() == thumbSize);
    }

    @Test
    public void selectionRules() throws Exception {
        // The more mode with a limit of 2 photos.
        LocalImagesPickActivity activity = start("more", null, 2).get();
        GridView images = openHoliday(activity);

        // an empty confirm does nothing
        activity.findViewById(R.id.confirm).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // up to the limit, then a toast
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 0);
        images.performItemClick(null, 2, 0);
        assertEquals(2, stripSize(activity));
        // The third tap is refused: the strip stays at 2 and the toast names the limit.
        assertEquals("You can pick up to 2 photos", ShadowToast.getTextOfLatestToast());

        // a tap on a photo's delete mark takes it out of the strip
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.selected_image_layout);
        // Deleting the first strip entry removes a, which leaves b as the only photo in the result
        // below.
        strip.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, stripSize(activity));

        // "more" hands the list back
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // In more mode the picker finishes with RESULT_OK and the remaining paths, instead of
        // starting another screen.
        assertEquals(Arrays.asList(new File(holiday, "b.png").getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("extra_image_paths"));
    }

    @Test
    public void singlePickHandsTheImageBack() throws Exception {
        LocalImagesPickActivity activity = start(null, null, 0).get();
        // With no type the picker runs in single-pick mode: the selected-photos strip is hidden
        // and one tap ends the pick.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_selected_photos).getVisibility());
        openHoliday(activity).performItemClick(null, 1, 0);

        assertTrue(activity.isFinishing());
        // The single path comes back in extra_image_path, not in the list extra the other modes
        // use.
        assertEquals(new File(holiday, "b.png").getPath(),
                shadowOf(activity).getResultIntent().getStringExtra("extra_image_path"));
    }

    @Test
    public void pipPickNeedsEveryFramePhotoThenOpensThePipCollage() throws Exception {
        LocalImagesPickActivity activity = start("multi", "plugin_pip", 2).get();
        GridView images = openHoliday(activity);
        images.performItemClick(null, 0, 0);

        activity.findViewById(R.id.confirm).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With a limit of 2 and one photo picked, confirm starts nothing and the toast asks for 2
        // - 1 = 1 more photo.
        assertEquals("Pick 1 more photos for this frame", ShadowToast.getTextOfLatestToast());

        images.performItemClick(null, 1, 0);
        activity.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.nordetix.gifmaker.edit.PipCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getStringArrayListExtra("extra_image_paths").size());
        // Once both photos are picked, the pip collage opens with both paths and keeps the
        // plugin_pip tag.
        assertEquals("plugin_pip", next.getStringExtra("key_fragment_tag"));
    }

    @Test
    public void pipPluginPickOpensThePipCollageWithItsTemplate() throws Exception {
        // as the plugin preview opens it: one photo, the template's zip handed on
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class)
                .putExtra("key_fragment_tag", "pip").putExtra("extra_template_zip_path", "/plugins/7.zip");
        LocalImagesPickActivity activity = Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup().get();
        // In this mode a single tap on c starts the collage at once; no confirm is needed.
        openHoliday(activity).performItemClick(null, 2, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.nordetix.gifmaker.edit.PipCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(new File(holiday, "c.png").getPath()), next.getStringArrayListExtra("extra_image_paths"));
        assertEquals("/plugins/7.zip", next.getStringExtra("extra_template_zip_path"));
    }

    /** The free picker with a camera app on the device, its camera cell tapped. */
    private static ActivityController<LocalImagesPickActivity> startAndTapTheCameraCell() throws Exception {
        // the storage that AppConstants met first, as on a device where it never moves
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(AppConstants.cameraDir).getParentFile().getParentFile().toPath());
        ActivityController<LocalImagesPickActivity> controller = start("free", null, 0);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Capture";
        // This registers an activity for ACTION_IMAGE_CAPTURE so the picker finds a camera app to
        // start.
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        GridView dirs = (GridView) controller.get().findViewById(R.id.fragment_image_dirs);
        waitFor(() -> dirs.getAdapter().getCount() == 2);
        // Index 0 of the folder grid is the camera cell.
        dirs.performItemClick(null, 0, 0);
        return controller;
    }

    @Test
    public void cameraCellTakesAPhotoThatIsPicked() throws Exception {
        LocalImagesPickActivity activity = startAndTapTheCameraCell().get();

        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo at the file named by the output Uri's last segment and
        // delivers null result data. The picker must therefore find the photo through the path it
        // chose, not through the result intent.
        File photo = image(new File(AppConstants.cameraDir, output.getLastPathSegment()));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(1, stripSize(activity));
        activity.findViewById(R.id.confirm).performClick();
        // The picked path is the absolute path of the file the camera wrote.
        assertEquals(Arrays.asList(photo.getAbsolutePath()),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("extra_image_paths"));
    }

    @Test
    public void cameraPhotoIsPickedWhenThePickerWasRecreatedMeanwhile() throws Exception {
        ActivityController<LocalImagesPickActivity> controller = startAndTapTheCameraCell();
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        File photo = image(new File(AppConstants.cameraDir,
                ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));

        // the system reclaims the picker while the camera app is open
        LocalImagesPickActivity activity = controller.recreate().get();
        // The result reaches the recreated instance, which still has to know where the camera
        // wrote the photo.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(1, stripSize(activity));
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(Arrays.asList(photo.getAbsolutePath()),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("extra_image_paths"));
    }

    @Test
    public void homeClosesThePicker() {
        LocalImagesPickActivity activity = start("free", null, 0).get();
        // The home menu item finishes the picker.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder tells a downloaded file from a missing one
    public void dropboxFileIsDownloadedAndPicked() throws Exception {
        File account = Files.createTempDirectory("dropbox").toFile();
        File beach = image(new File(account, "Photos/beach.png"));
        // The property points at a temporary folder holding Photos/beach.png; tearDown clears it.
        System.setProperty("dropbox.account.dir", account.getPath());
        ActivityController<LocalImagesPickActivity> controller = start("free", null, 0);
        LocalImagesPickActivity activity = controller.get();

        // The menu item with id 1 opens the cloud view; the pause and resume that follow play the
        // return from the sign-in.
        shadowOf(activity).clickMenuItem(1);
        controller.pause().resume(); // back from the sign-in
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The account root lists one entry, the Photos folder. Tapping it replaces that entry with
        // the file once the folder has loaded.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getAdapter().getView(0, null, grid) != null
                && !"Photos".equals(((android.widget.TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.titleTextView)).getText().toString()));
        // the file's thumbnail comes from the account, 40x30 as the image
        waitFor(() -> {
            android.graphics.drawable.Drawable thumb = ((android.widget.ImageView) grid.getAdapter()
                    .getView(0, null, grid).findViewById(R.id.imageView)).getDrawable();
            return ((android.graphics.drawable.BitmapDrawable) thumb).getBitmap().getWidth() == 40;
        });
        Thread.sleep(600); // clicks closer than 500 ms apart are dropped
        // The second tap on the file downloads it, and it lands in the strip once the copy is
        // done.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> stripSize(activity) == 1);

        // The local name joins the folder and file names with no separator, "Photos" +
        // "beach.png", under downloadDir.
        File local = new File(AppConstants.downloadDir + "Photosbeach.png");
        // Matching bytes show the whole file was copied, not just a thumbnail.
        assertTrue(Arrays.equals(Files.readAllBytes(beach.toPath()), Files.readAllBytes(local.toPath())));
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(Arrays.asList(local.getPath()),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("extra_image_paths"));

        // Back climbs to the root, then leaves the cloud view
        activity.onBackPressed();
        // The first Back returns to the root, whose single entry is titled Photos again.
        waitFor(() -> grid.getAdapter().getCount() == 1 && ((android.widget.TextView) grid.getAdapter()
                .getView(0, null, grid).findViewById(R.id.titleTextView)).getText().toString().equals("Photos"));
        activity.onBackPressed();
        // The second Back leaves the cloud view and shows the folder grid again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_image_dirs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_dropbox).getVisibility());
    }
}
