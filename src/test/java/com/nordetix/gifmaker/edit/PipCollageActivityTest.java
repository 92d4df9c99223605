/*
 * Robolectric tests that open PipCollageActivity with photos and templates built at run time, then
 * drive it through touches, clicks and activity results. Each test checks block counts and states,
 * image matrix values or the pixels drawn. Every test gets a fresh temporary folder, and the red
 * and blue photo paths are written into it before each test. The open helpers build the picker's
 * intent, start the activity and then poll until mProgress is GONE. Only after that do the tests
 * read blocks. touch and tap synthesize single or multi-pointer MotionEvents, and content renders
 * the collage into a 1080-pixel square so pixel coordinates can be checked.
 */
package com.nordetix.gifmaker.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;
import com.nordetix.gifmaker.sticker.text.TextStyle;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.nordetix.gifmaker.edit.PanelsInEditorsTest.tapOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shape collage as the photo picker opens it: template 2 (an oval and a diamond on a colour,
 * with a bar as cover) holding a red and a blue photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipCollageActivityTest {

    /**
     * Gives each test its own directory for generated photos and zip templates, deleted when the
     * test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Absolute paths of two solid photos, rebuilt before every test; assertions compare block
     * image paths against them with equals.
     */
    private String red, blue;

    @Before
    public void photos() throws Exception {
        // Red is landscape (400x300) and blue is portrait (300x400), so the two photos differ in
        // aspect as well as colour.
        red = photo("red.jpg", 400, 300, Color.RED, Color.RED);
        blue = photo("blue.jpg", 300, 400, Color.BLUE, Color.BLUE);
    }

    /**
     * Paints the left half one colour and the right half another, so passing the same colour twice
     * gives a solid photo. Returns the absolute path of the JPEG written into the temporary
     * folder.
     */
    private String photo(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        // Splitting at w / 2f keeps the two rectangles touching even for odd widths: a width of
        // 401 splits at 200.5 with no gap.
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(right);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        File file = new File(folder.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        // JPEG is lossy, so colours read back are only compared within a tolerance by assertNear,
        // never exactly.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** The intent LocalImagesPickActivity sends, with the picker's own extras passed on. */
    private PipCollageActivity open(Intent intent, String... paths) throws Exception {
        // setClass only sets the component, so extras a caller already put on the intent, such as
        // a template id or zip path, are kept.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), PipCollageActivity.class);
        intent.putExtra("key_fragment_tag", "pip");
        intent.putStringArrayListExtra("extra_image_paths", new ArrayList<>(Arrays.asList(paths)));
        // setup runs the activity through create, start, resume and making it visible before the
        // loading wait begins.
        final PipCollageActivity activity = Robolectric.buildActivity(PipCollageActivity.class, intent).setup().get();
        // Tests take mProgress turning GONE as the sign that the template and photos have been
        // loaded into blocks; reading blocks earlier could see them unfilled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mProgress.getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    /**
     * Default fixture: template 2 with red given first and blue second, which later tests find as
     * the image paths of block 0 (oval) and block 1 (diamond).
     */
    private PipCollageActivity open() throws Exception {
        return open(new Intent().putExtra("extra_template_id", 2), red, blue);
    }

    /**
     * Polls up to 500 times, idling the main looper before each check so posted results are
     * delivered, and sleeping 10 ms between checks. That gives at least five seconds before it
     * throws AssertionError.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // The sleep gives work running on other threads time to finish between looper idles.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Asserting performClick's result fails the test when the view has no click listener; idling
     * afterwards runs whatever the click posted.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colorAt(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(x, y);
    }

    /**
     * Each of red, green and blue must differ by less than 40, and alpha is ignored. For example,
     * 0xff282828 against 0xff303030 differs by 8 per channel and passes.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 40
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /**
     * All pixel coordinates in the tests are in this 1080-pixel square. For example, (270, 540) is
     * the middle of its left half and (810, 540) the middle of its right half.
     */
    private static Bitmap content(PipCollageActivity activity) {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        activity.mImageContent.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * xy holds flat x,y pairs, and each pair becomes a pointer whose id equals its index. An odd
     * trailing value is dropped by the integer division, so three floats give one pointer.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event is sent directly to the view with meta state, button state, device, edge
        // flags, source and flags all 0, and precision 1; down time and event time are the same
        // instant.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Down, a one-pixel move and up are dispatched back to back, and the looper is idled only
     * after the up, so anything the tap posts runs before the caller asserts.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 1, y);
        touch(view, MotionEvent.ACTION_UP, x + 1, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies the block's image matrix into nine floats so tests can read entries such as
     * Matrix.MTRANS_X or Matrix.MSKEW_Y by index.
     */
    private static float[] values(JigsawBlockView block) {
        float[] values = new float[9];
        block.getImageMatirx().getValues(values);
        return values;
    }

    @Test
    public void opensTemplateFromResourcesWithPhotosBackgroundAndCover() throws Exception {
        PipCollageActivity activity = open();
        // Template 2 is expected to yield exactly two blocks, one per given photo.
        assertEquals(2, activity.mShapeJigsawView.getBlocks().size());
        Bitmap shown = content(activity);
        assertNear(Color.RED, colorAt(shown, 270, 540));        // oval block, centre
        assertNear(Color.BLUE, colorAt(shown, 810, 540));       // diamond block, centre
        assertNear(0xfff0e0d0, colorAt(shown, 20, 20));         // template colour
        assertNear(0xff282828, colorAt(shown, 540, 100));       // the cover's bar
        assertNear(0xfff0e0d0, colorAt(shown, 600, 290));       // outside the diamond's shape
    }

    @Test
    public void blurredBackgroundComesFromTheFirstPhoto() throws Exception {
        // A photo split into a red and a blue half lets the test tell whether the background was
        // blurred: only a blurred centre mixes the two.
        String halves = photo("halves.jpg", 360, 360, Color.RED, Color.BLUE);
        // Template 1 is opened with a single photo, the halves image.
        final PipCollageActivity activity = open(new Intent().putExtra("extra_template_id", 1), halves);
        // The blurred background can arrive after mProgress is hidden, so this waits until the
        // centre pixel has both red and blue above 60.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int middle = ((BitmapDrawable) activity.mShapeJigsawView.getBackground()).getBitmap().getPixel(180, 180);
                return Color.red(middle) > 60 && Color.blue(middle) > 60;   // red and blue run together
            }
        });
        Bitmap background = ((BitmapDrawable) activity.mShapeJigsawView.getBackground()).getBitmap();
        // Near the left edge (x 5) the blurred background must still be red, showing the blur kept
        // the photo's layout rather than averaging it flat.
        assertNear(Color.RED, background.getPixel(5, 180));
        assertEquals(1, activity.mShapeJigsawView.getBlocks().size());
        assertNotNull(activity.mCover.getDrawable());
    }

    /** A downloaded template: its pip_template.xml and each named picture, white. */
    private File zipTemplate(String fileName, String xml, String... pictures) throws Exception {
        // Writes pip_template.xml first, then each named picture as an 8x8 white PNG. Passing the
        // same name twice would make ZipOutputStream throw a ZipException for a duplicate entry.
        File zip = new File(folder.getRoot(), fileName);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("pip_template.xml"));
        // The XML goes in as UTF-8 bytes; putNextEntry closes the previous entry, so no explicit
        // closeEntry is needed.
        out.write(xml.getBytes("UTF-8"));
        for (String name : pictures) {
            out.putNextEntry(new ZipEntry(name));
            Bitmap solid = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            solid.eraseColor(Color.WHITE);
            // compress writes the PNG straight into the open zip entry; the stream must stay open
            // until close, after the loop.
            solid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        out.close();
        return zip;
    }

    @Test
    public void opensDownloadedZipTemplate() throws Exception {
        // Two blocks split the 1080 width into halves, share one shape picture, and a single
        // sticker is placed at right_bottom.
        File zip = zipTemplate("7.zip", "<template cover_img=\"cover.png\"><blocks>"
                + "<block shapeIndex=\"1\" x1=\"0\" x2=\"540\" y1=\"0\" y2=\"1080\" shapePath=\"shape.png\"/>"
                + "<block shapeIndex=\"2\" x1=\"540\" x2=\"1080\" y1=\"0\" y2=\"1080\" shapePath=\"shape.png\"/>"
                + "</blocks><stickers><sticker name=\"sticker.png\" gravity=\"right_bottom\"/></stickers>"
                + "</template>", "shape.png", "cover.png", "sticker.png");
        PipCollageActivity activity = open(new Intent().putExtra("extra_template_zip_path", zip.getPath()), red, blue);
        assertEquals(2, activity.mShapeJigsawView.getBlocks().size());
        // Block width comes from the coordinates: x2 - x1 = 1080 - 540 = 540.
        assertEquals(540, activity.mShapeJigsawView.getBlock(1).getBlockWidth());
        assertEquals(PieceType.NORMAL, activity.mShapeJigsawView.getBlock(1).getBlockState());
        assertNotNull(activity.mShapeJigsawView.getBlock(0).getShapeBitmap());
        assertNotNull(activity.mCover.getDrawable());
        // The template's sticker is expected as the third child of mImageContent.
        View sticker = activity.mImageContent.getChildAt(2);                // the template's sticker
        assertTrue(sticker instanceof android.widget.ImageView);
        assertEquals(536, sticker.getTranslationX(), 0.5);                  // bottom right: (1080 - 8) / 2
        assertEquals(536, sticker.getTranslationY(), 0.5);
    }

    @Test
    public void aZipTemplateWithABlockMissingACoordinateOpensWithTheBlocksBeforeIt() throws Exception {
        // The second block has no x2, so the test expects loading to stop there and keep only the
        // first block, 540 wide.
        File zip = zipTemplate("8.zip", "<template cover_img=\"shape.png\"><blocks>"
                + "<block shapeIndex=\"1\" x1=\"0\" x2=\"540\" y1=\"0\" y2=\"1080\" shapePath=\"shape.png\"/>"
                + "<block shapeIndex=\"2\" x1=\"540\" y1=\"0\" y2=\"1080\" shapePath=\"shape.png\"/>"
                + "</blocks></template>", "shape.png");
        PipCollageActivity activity = open(new Intent().putExtra("extra_template_zip_path", zip.getPath()), red, blue);
        assertEquals(1, activity.mShapeJigsawView.getBlocks().size());
        assertEquals(540, activity.mShapeJigsawView.getBlock(0).getBlockWidth());
    }

    @Test
    public void opensTemplateFromPluginPackage() throws Exception {
        // The test app's own package name stands in as the plugin package whose resources hold the
        // template.
        String plugin = org.robolectric.RuntimeEnvironment.getApplication().getPackageName();
        // a plugin app names the screen from outside the app, which the manifest allows
        Intent start = new Intent().setClassName("com.nordetix.gifmaker", "com.nordetix.gifmaker.edit.PipCollageActivity");
        // Resolving the explicit component with flags 0 must find the activity, and its exported
        // flag must be true for another app to start it.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(start, 0).activityInfo.exported);
        PipCollageActivity activity = open(start.putExtra("extra_template_package_name", plugin)
                .putExtra("extra_template_id", 6), red, blue);
        // Template 6 has three blocks but only two photos are given, so block 2 is EMPTY while
        // still carrying its shape bitmap.
        assertEquals(3, activity.mShapeJigsawView.getBlocks().size());
        assertNotNull(activity.mShapeJigsawView.getBlock(2).getShapeBitmap());
        assertEquals(PieceType.EMPTY, activity.mShapeJigsawView.getBlock(2).getBlockState());
        Bitmap shown = content(activity);
        assertNear(Color.RED, colorAt(shown, 280, 280));
        assertNear(0xff78b4dc, colorAt(shown, 20, 20));          // the template's background image
    }

    /**
     * Runs the whole editing scenario once per screen size in PanelsInEditorsTest.SIZES; each pass
     * sets the qualifiers and opens a fresh activity.
     */
    @Test
    public void editsTheTappedPhotoWithPopupAndBars() throws Exception {
        // the adjust bar shows every button whole, to be tapped, at both sizes
        for (String size : PanelsInEditorsTest.SIZES) {
            RuntimeEnvironment.setQualifiers(size);
            editTheTappedPhoto();
        }
    }

    /**
     * A tap selects the block and shows its popup. Tune opens the adjust bar, where each arrow
     * moves the photo 10 pixels and expansion scales it by 1.1. Rotate opens the rotate bar.
     */
    private void editTheTappedPhoto() throws Exception {
        PipCollageActivity activity = open();
        JigsawBlockView oval = activity.mShapeJigsawView.getBlock(0);
        tap(oval, 230, 270);
        assertSame(oval, activity.mShapeJigsawView.getEditBlockView());
        assertTrue(activity.mBlockPopup.isShowing());
        PanelsInEditorsTest.assertWholeLabel(activity.mBlockPopup.getContentView().findViewById(R.id.switch_));

        click(activity.mBlockPopup.getContentView().findViewById(R.id.tune));
        assertFalse(activity.mBlockPopup.isShowing());
        assertEquals(View.VISIBLE, activity.mAdjustBar.getVisibility());
        float[] before = values(oval);
        tapOnScreen(activity.findViewById(R.id.up));
        tapOnScreen(activity.findViewById(R.id.right));
        // Up lowers the y translation by 10 and right raises the x translation by 10, so both are
        // checked against the values taken before either press.
        assertEquals(before[Matrix.MTRANS_Y] - 10, values(oval)[Matrix.MTRANS_Y], 0.01);
        assertEquals(before[Matrix.MTRANS_X] + 10, values(oval)[Matrix.MTRANS_X], 0.01);
        tapOnScreen(activity.findViewById(R.id.expansion));
        // Only the scale is checked after expansion; the two moves in between leave MSCALE_X
        // unchanged, so the expected value is before × 1.1.
        assertEquals(before[Matrix.MSCALE_X] * 1.1f, values(oval)[Matrix.MSCALE_X], 0.001);
        tapOnScreen(activity.findViewById(R.id.dismissAdjust_bar));
        assertEquals(View.GONE, activity.mAdjustBar.getVisibility());

        tap(oval, 230, 270);
        click(activity.mBlockPopup.getContentView().findViewById(R.id.rotate));
        assertEquals(View.VISIBLE, activity.mRotateBar.getVisibility());
        PanelsInEditorsTest.assertWholeLabel(activity.findViewById(R.id.dismissRotate_bar));
        // For a matrix of scale s turned by angle a, MSKEW_Y is s·sin(a). At 90 degrees it equals
        // s, and after both flips (another 180 degrees) it equals s·sin(270) = -s.
        float scale = values(oval)[Matrix.MSCALE_X];
        click(activity.findViewById(R.id.rotate));
        assertEquals(scale, values(oval)[Matrix.MSKEW_Y], 0.001);          // turned 90 degrees
        click(activity.findViewById(R.id.horizontal_reverse));
        click(activity.findViewById(R.id.vertical_reverse));
        assertEquals(-scale, values(oval)[Matrix.MSKEW_Y], 0.001);         // both flips: 180 more
        click(activity.findViewById(R.id.dismissRotate_bar));
        assertEquals(View.GONE, activity.mRotateBar.getVisibility());
    }

    /**
     * Exercises the three gestures inside the oval: a one-finger drag, a two-finger pinch and a
     * two-finger turn.
     */
    @Test
    public void dragsPinchesAndRotatesInsideTheShape() throws Exception {
        PipCollageActivity activity = open();
        JigsawBlockView oval = activity.mShapeJigsawView.getBlock(0);
        float[] start = values(oval);
        touch(oval, MotionEvent.ACTION_DOWN, 230, 270);
        touch(oval, MotionEvent.ACTION_MOVE, 260, 290);
        touch(oval, MotionEvent.ACTION_UP, 260, 290);
        // The finger moved from (230, 270) to (260, 290), so the photo must shift by exactly 30
        // across and 20 down.
        assertEquals(start[Matrix.MTRANS_X] + 30, values(oval)[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, values(oval)[Matrix.MTRANS_Y], 0.01);

        float scale = values(oval)[Matrix.MSCALE_X];
        touch(oval, MotionEvent.ACTION_DOWN, 180, 270);
        // The second pointer's index is packed into the action with ACTION_POINTER_INDEX_SHIFT, so
        // the view sees pointer 1 going down.
        touch(oval, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 270, 280, 270);
        // The pointers start 100 apart (180 to 280) and end 150 apart (155 to 305), so the
        // expected scale factor is 150 / 100 = 1.5.
        touch(oval, MotionEvent.ACTION_MOVE, 155, 270, 305, 270);          // 100 apart -> 150
        touch(oval, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 155, 270, 305, 270);
        touch(oval, MotionEvent.ACTION_UP, 155, 270);
        assertEquals(scale * 1.5f, values(oval)[Matrix.MSCALE_X], 0.001);

        touch(oval, MotionEvent.ACTION_DOWN, 180, 270);
        touch(oval, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 270, 280, 270);
        // The new gesture starts 100 apart horizontally and ends 100 apart vertically (220 to
        // 320). Scale therefore stays at 1.5 times the original while the photo turns 90 degrees,
        // making MSKEW_Y equal 1.5 × scale.
        touch(oval, MotionEvent.ACTION_MOVE, 230, 220, 230, 320);          // same spacing, turned 90
        touch(oval, MotionEvent.ACTION_UP, 230, 220);
        assertEquals(scale * 1.5f, values(oval)[Matrix.MSKEW_Y], 0.01);
    }

    /**
     * Two ways of swapping photos: dragging out of the shape and dropping on another block, or
     * choosing switch in the popup and then tapping the other block.
     */
    @Test
    public void swapsByDraggingOutOfTheShapeOrBySwitchMode() throws Exception {
        PipCollageActivity activity = open();
        JigsawBlockView oval = activity.mShapeJigsawView.getBlock(0);
        JigsawBlockView diamond = activity.mShapeJigsawView.getBlock(1);
        touch(oval, MotionEvent.ACTION_DOWN, 230, 270);
        // Coordinates are in the oval view's own space, so x 600 lies outside the oval's shape,
        // and the block enters the SWITCH state while still pressed.
        touch(oval, MotionEvent.ACTION_MOVE, 600, 270);                    // out of the oval
        assertEquals(PieceType.SWITCH, oval.getBlockState());
        touch(oval, MotionEvent.ACTION_UP, 600, 270);                      // dropped on the diamond
        assertEquals(blue, oval.getImagePath());
        assertEquals(red, diamond.getImagePath());
        // After the swap the diamond's centre in the rendered collage must show red, not only its
        // stored path.
        assertNear(Color.RED, colorAt(content(activity), 810, 540));

        tap(oval, 230, 270);
        click(activity.mBlockPopup.getContentView().findViewById(R.id.switch_));
        assertEquals(PieceType.SWITCH, oval.getBlockState());
        tap(diamond, 230, 270);
        assertEquals(red, oval.getImagePath());
        assertEquals(blue, diamond.getImagePath());
        // Once the second tap completes the swap, the oval leaves SWITCH and returns to NORMAL.
        assertEquals(PieceType.NORMAL, oval.getBlockState());
        assertNear(Color.BLUE, colorAt(content(activity), 810, 540));
    }

    @Test
    public void anEmptyShapeDraggedOutAndBackStaysEmpty() throws Exception {
        // With only one photo for the two-block template 2, the diamond starts EMPTY.
        PipCollageActivity activity = open(new Intent().putExtra("extra_template_id", 2), red);
        JigsawBlockView diamond = activity.mShapeJigsawView.getBlock(1);
        assertEquals(PieceType.EMPTY, diamond.getBlockState());
        touch(diamond, MotionEvent.ACTION_DOWN, 230, 270);
        touch(diamond, MotionEvent.ACTION_MOVE, -300, 270);                // out of the diamond
        touch(diamond, MotionEvent.ACTION_MOVE, 240, 270);                 // and back
        touch(diamond, MotionEvent.ACTION_UP, 240, 270);
        // Dragging an empty block out of its shape and back must not turn it into a switch source
        // or give it a photo.
        assertEquals(PieceType.EMPTY, diamond.getBlockState());
    }

    @Test
    public void twoSavesInOneSecondKeepBothPictures() {
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Two saves in immediate succession must land in two distinct files. If they shared a
        // path, the first delete would remove the only file and the second delete would return
        // false.
        Uri first = BitmapUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication(), picture);
        Uri second = BitmapUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication(), picture);
        assertTrue(new File(first.getPath()).delete());
        assertTrue(new File(second.getPath()).delete());
    }

    @Test
    public void filtersTheTappedBlockOrAllBlocks() throws Exception {
        final PipCollageActivity activity = open();
        JigsawBlockView oval = activity.mShapeJigsawView.getBlock(0);
        JigsawBlockView diamond = activity.mShapeJigsawView.getBlock(1);
        // The filter list sits inside filterContainer; the same list serves single-block and
        // all-block filtering.
        final HListView filters = (HListView) activity.findViewById(R.id.filterContainer).findViewById(R.id.list_filters);
        Bitmap ovalBefore = oval.getCurrentBitmap(), diamondBefore = diamond.getCurrentBitmap();

        tap(oval, 230, 270);
        click(activity.mBlockPopup.getContentView().findViewById(R.id.filter_line));
        assertEquals(View.VISIBLE, activity.mFilterBar.getVisibility());
        // performItemClick with position 1 and id 1 picks the list's second filter and must report
        // that a listener handled it.
        assertTrue(filters.performItemClick(null, 1, 1));                      // a GL filter
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mProgress.getVisibility() == View.GONE;
            }
        });
        // assertNotSame and assertSame compare object identity: the tapped oval must get a new
        // bitmap while the diamond keeps its old one.
        assertNotSame(ovalBefore, oval.getCurrentBitmap());
        assertSame(diamondBefore, diamond.getCurrentBitmap());
        click(activity.findViewById(R.id.dismiss_filter_bar));

        // The menu's filter entry applies the chosen filter to every block, so both the oval and
        // the diamond must get new bitmaps.
        click(activity.findViewById(R.id.menu_filter));
        Bitmap ovalFiltered = oval.getCurrentBitmap();
        assertTrue(filters.performItemClick(null, 0, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mProgress.getVisibility() == View.GONE;
            }
        });
        assertNotSame(ovalFiltered, oval.getCurrentBitmap());
        assertNotSame(diamondBefore, diamond.getCurrentBitmap());
        // The diamond holds the 300x400 blue photo, so (150, 200) is its centre and must still
        // read blue.
        assertNear(Color.BLUE, diamond.getCurrentBitmap().getPixel(150, 200));
    }

    @Test
    public void addsTextAndStickers() throws Exception {
        PipCollageActivity activity = open();
        click(activity.findViewById(R.id.menu_text));
        // The text button must start the text editor for a result; the test answers it directly
        // with a TextStyle under the result key.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.nordetix.gifmaker.sticker.text.TextEditActivity", editor.getComponent().getClassName());
        TextStyle style = new TextStyle();
        style.text = "hello";
        style.textColor = Color.BLACK;
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("result_key_text_sticker_info", style));

        click(activity.findViewById(R.id.menu_sticker));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The sticker button starts an ACTION_PICK, answered with the blue photo's file Uri,
        // making two stickers in all with the text.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(blue))));
        assertEquals(2, activity.stickerLayout.getStickerCount());

        // Deleting goes through a confirmation dialog; the count only drops after its positive
        // button is clicked.
        activity.onStickerDeleted(activity.stickerLayout.getStickerViewImage().get(0));
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, activity.stickerLayout.getStickerCount());
    }

    @Test
    public void changesTemplateFromTheListAndCancelsBack() throws Exception {
        final PipCollageActivity activity = open();
        click(activity.findViewById(R.id.menu_template));
        assertTrue(activity.mMenuShowing);
        // The template list lives in the menu popup's content view, which is only shown after the
        // template menu button is clicked.
        HListView list = (HListView) activity.mMenuPopup.getContentView().findViewById(R.id.templateListView);
        assertTrue(list.performItemClick(null, 2, 2));                      // template 6
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mProgress.getVisibility() == View.GONE;
            }
        });
        assertEquals(3, activity.mShapeJigsawView.getBlocks().size());
        assertEquals(PieceType.EMPTY, activity.mShapeJigsawView.getBlock(2).getBlockState());
        // Template 6 has no cover, so the cover view keeps a BitmapDrawable whose bitmap is null.
        assertNull(((BitmapDrawable) activity.mCover.getDrawable()).getBitmap());
        JigsawBlockView empty = activity.mShapeJigsawView.getBlock(2);
        // Tapping a block in the EMPTY state starts a photo pick instead of showing the block
        // popup.
        tap(empty, 220, 220);                                               // an empty block asks for a photo
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(blue))));
        assertEquals(PieceType.NORMAL, empty.getBlockState());
        assertEquals(blue, empty.getImagePath());

        // Closing the menu cancels the change and reloads template 2, with red again in block 0.
        click(activity.mMenuPopup.getContentView().findViewById(R.id.menu_close));
        assertFalse(activity.mMenuShowing);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mProgress.getVisibility() == View.GONE;
            }
        });
        assertEquals(2, activity.mShapeJigsawView.getBlocks().size());
        assertEquals(red, activity.mShapeJigsawView.getBlock(0).getImagePath());
    }

    @Test
    public void keepsPickedPhotosInTheirShapesAcrossSiblingTemplates() throws Exception {
        // a plugin app's template 2 (two shapes) with its sibling 6 (three shapes), one photo given
        new PanelsInEditorsTest().installPlugin(null, new int[]{6});
        final PipCollageActivity activity = open(new Intent().putExtra("extra_template_package_name",
                PanelsInEditorsTest.PLUGIN).putExtra("extra_template_id", 2), red);
        String green = photo("green.jpg", 300, 300, Color.GREEN, Color.GREEN);
        HListView siblings = (HListView) activity.findViewById(R.id.template_lst);
        // to 6: a photo picked into its third shape; back to 2: one into its second shape; to 6, to 2
        String[][] shown = {{red, null, null}, {red, null}, {red, green, blue}, {red, green}};
        String[] picks = {blue, green, null, null};
        for (int step = 0; step < 4; step++) {
            // Even steps tap sibling list item 1 (template 6) and odd steps item 0 (template 2).
            PanelsInEditorsTest.tap(siblings, step % 2 == 0 ? 1 : 0);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return activity.mProgress.getVisibility() == View.GONE;
                }
            });
            assertEquals(shown[step].length, activity.mShapeJigsawView.getBlocks().size());
            for (int i = 0; i < shown[step].length; i++) {
                assertEquals(shown[step][i], activity.mShapeJigsawView.getBlock(i).getImagePath());
            }
            if (picks[step] != null) {
                // The last block of each layout is the one still empty on that step, so tapping it
                // starts a pick.
                tap(activity.mShapeJigsawView.getBlock(shown[step].length - 1), 220, 220);
                Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picks[step]))));
            }
        }
        // Green, picked into template 2's diamond in step 1, must still be drawn there after the
        // round trip through template 6.
        assertNear(Color.GREEN, colorAt(content(activity), 810, 540));     // the diamond, as picked
    }

    @Test
    public void savesTheCollageAsJpegUnderGifMaker() throws Exception {
        final PipCollageActivity activity = open();
        JigsawBlockView oval = activity.mShapeJigsawView.getBlock(0);
        touch(oval, MotionEvent.ACTION_DOWN, 230, 270);
        touch(oval, MotionEvent.ACTION_MOVE, 600, 270);
        // Dragging the oval onto the diamond swaps the photos, so the saved file must show blue on
        // the left and red on the right.
        touch(oval, MotionEvent.ACTION_UP, 600, 270);                      // swapped: blue in the oval
        click(activity.findViewById(R.id.menu_text));                      // a new text, in the saved style
        EditActivityTest.type(activity, "hello");
        // it reads on screen at the size the free editor gives a new text
        TextView text = activity.stickerLayout.getLastText();
        float readable = textSizeInFreeEditor();
        // The text's raw size times mImageContent's y scale must match the free editor's size
        // within half a pixel, so it reads the same on screen.
        assertEquals(readable, text.getTextSize() * activity.mImageContent.getScaleY(), 0.5);
        // GifMaker/ is one folder for the whole run: earlier tests' pictures go, and the app's folders stay
        FilenameFilter jpegs = (dir, name) -> name.endsWith(".jpg");
        // Earlier .jpg files in the shared folder are deleted first so that exactly one file
        // counts as this save; other entries are left.
        File[] earlier = new File(AppConstants.rootDir).listFiles(jpegs);
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        // Saving reports back only through a toast, so the wait polls until any toast text exists.
        click(activity.findViewById(R.id.save));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(AppConstants.rootDir).listFiles(jpegs);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture keeps the collage's 1080 width, so the same coordinates as in content
        // apply.
        assertEquals(1080, jpeg.getWidth());
        assertNear(Color.BLUE, jpeg.getPixel(270, 540));
        assertNear(Color.RED, jpeg.getPixel(810, 540));
        assertNear(0xfff0e0d0, jpeg.getPixel(20, 20));
        assertNear(0xff282828, jpeg.getPixel(540, 100));
        assertTrue(EditActivityTest.whiteIn(jpeg, text) > 100);
        // and keeps in the saved picture the share of it that it has on screen: its letters' rows
        int rows = 0;
        for (int y = text.getTop(); y < text.getBottom(); y++) {
            for (int x = text.getLeft(); x < text.getRight(); x++) {
                if (Color.green(jpeg.getPixel(x, y)) > 230 && Color.blue(jpeg.getPixel(x, y)) > 230) {
                    rows++;
                    break;
                }
            }
        }
        float screenWidth = activity.mImageContentFlag.getWidth();
        // The rows must exceed half the on-screen text size scaled from screen to picture. For
        // example, a readable size of 48 and a screen width of 720 require more than 48 / 2 × 1080
        // / 720 = 36 rows.
        assertTrue(rows + " rows of text", rows > readable / 2 * 1080 / screenWidth);
    }

    /** The text size of a new text, typed the same way, in the free editor. */
    private float textSizeInFreeEditor() throws Exception {
        // Opens the free editor with the red photo and types the same word the same way, so the
        // two sizes can be compared.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), FreeEditActivity.class.getName())
                .putStringArrayListExtra("extra_image_paths", new ArrayList<>(Arrays.asList(red)));
        FreeEditActivity free = Robolectric.buildActivity(FreeEditActivity.class, intent).setup().get();
        click(free.findViewById(R.id.text));
        EditActivityTest.type(free, "hello");
        return free.stickerView.getLastText().getTextSize();
    }
}
