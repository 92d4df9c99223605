/*
 * Drives FreeEditActivity under Robolectric with native graphics on a 360x720 dp screen. setUp
 * writes two 200x200 PNG images to the cache directory and opens the editor with an intent that
 * lists their paths. It then waits until both images are in the free edit view and the loading
 * view is gone. Gestures are built as multi-pointer MotionEvents and dispatched to frameView, so
 * coordinates are in the frame's own space. Pixels are read by drawing frameView into a bitmap or
 * by decoding the saved file, and each photo's turn and size are read from its private matrix.
 * open replaces the shared activity field, and downTime links each event of a gesture to its
 * ACTION_DOWN.
 */
package com.nordetix.gifmaker.edit;

import static com.nordetix.gifmaker.edit.PanelsInEditorsTest.tapOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetix.ad.loader.WallpaperAdLoader;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.jigsaw.widget.FreeImageItem;
import com.nordetix.nocrop.jigsaw.transform.RotatableMatrixHelper;
import com.nordetix.sticker.widget.StickerView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import it.sephiroth.android.library.widget.HListView;
import localserver.LocalServer;

/**
 * The free collage editor opened as the photo picker opens it in "free" mode, with two photos
 * made here (red on the left, blue on the right), driven through its own views and real touches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FreeEditActivityTest {

    /**
     * Replaced on every open call, including the calls a test makes after setUp.
     */
    private FreeEditActivity activity;
    /**
     * The paths setUp writes, red at index 0 and blue at index 1; tests look up photos on the
     * collage by these paths.
     */
    private final ArrayList<String> photos = new ArrayList<String>();
    /**
     * Set on each ACTION_DOWN and reused by every later event of the same gesture.
     */
    private long downTime;

    @Before
    public void setUp() throws Exception {
        photos.add(photo("red", Color.RED, Color.RED));
        photos.add(photo("blue", Color.BLUE, Color.BLUE));
        open(photos);
    }

    /** As LocalImagesPickActivity.openEditor does: the picker's extras plus the confirmed photos. */
    private void open(ArrayList<String> paths) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.nordetix.gifmaker.edit.FreeEditActivity");
        // This only adds an empty extras bundle, so the path list below is the one extra the
        // editor reads.
        intent.putExtras(new Intent());
        // A copy, so that later changes to the caller's list do not reach the intent.
        intent.putStringArrayListExtra("extra_image_paths", new ArrayList<String>(paths));
        activity = Robolectric.buildActivity(FreeEditActivity.class, intent).setup().get();
        // Waits for exactly two images even when more paths are passed, which is how a path that
        // cannot be read is expected to drop out.
        waitFor(() -> activity.freeEditView.getFreeImageCount() == 2
                && activity.loadingView.getVisibility() == View.GONE);
    }

    private static String photo(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The whole square is filled with the left colour first, then columns 100 to 199 are
        // overwritten with the right one; photo("half", RED, BLUE) is red on its left half and
        // blue on its right half.
        new Canvas(bitmap).drawColor(left);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the pixels read back later keep the exact colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * frameView's laid-out width, the space every touch coordinate in this class is given in.
     */
    private int w() {
        return activity.frameView.getWidth();
    }

    private int h() {
        return activity.frameView.getHeight();
    }

    /** Real touches into the frame, so they pass the sticker layer on their way to the photos. */
    private void touch(int action, float... xy) {
        // xy holds pairs, so four floats make two pointers; pointer ids are 0 to n-1, which makes
        // each pointer's id equal its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Pointer count and arrays come from xy; meta and button states are 0, precision is 1, and
        // device, edge flags, source and flags are 0.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        activity.frameView.dispatchTouchEvent(e);
        // The event is recycled as soon as dispatch returns, so nothing may keep it.
        e.recycle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Runs the click and selection callbacks the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two fingers, the first on (x, y), the second turned about it from angle a0 to a1 at radius r. */
    private void twoFingers(float x, float y, float r0, float r1, float a0, float a1) {
        int steps = 22;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The pointer index 1 is shifted into the action, so this is the second finger going down
        // at radius r0 and angle a0 from the first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x, y, x + r0 * cos(a0), y + r0 * sin(a0));
        for (int i = 1; i <= steps; i++) {
            // Angle and radius move linearly; with a0=0 and a1=88, step 11 of 22 is at 44 degrees.
            float a = a0 + (a1 - a0) * i / steps;
            float r = r0 + (r1 - r0) * i / steps;
            touch(MotionEvent.ACTION_MOVE, x, y, x + r * cos(a), y + r * sin(a));
        }
        // The second finger lifts at its final place before the first finger's ACTION_UP ends the
        // gesture.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x, y, x + r1 * cos(a1), y + r1 * sin(a1));
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Angles are in degrees and 0 puts the second finger to the right of the first; since screen y
     * grows downward, positive angles turn clockwise.
     */
    private static float cos(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    private static float sin(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    /**
     * A linear search by path; it returns null if no photo on the collage has that path.
     */
    private FreeImageItem image(String path) {
        for (int i = 0; i < activity.freeEditView.getFreeImageCount(); i++) {
            if (activity.freeEditView.getFreeImage(i).getImagePath().equals(path)) {
                return activity.freeEditView.getFreeImage(i);
            }
        }
        return null;
    }

    private static float[] matrix(FreeImageItem image) throws Exception {
        // Reads the private matrixHelper field by reflection, because the photo's matrix is not
        // exposed otherwise.
        Field field = FreeImageItem.class.getDeclaredField("matrixHelper");
        field.setAccessible(true);
        float[] m = new float[9];
        ((RotatableMatrixHelper) field.get(image)).getMatrix().getValues(m);
        return m;
    }

    private static float angle(FreeImageItem image) throws Exception {
        float[] m = matrix(image);
        // For a turn by t with uniform scale s, MSCALE_X is s·cos t and MSKEW_Y is s·sin t, so
        // atan2 gives t; a quarter turn gives (0, s), which is 90 degrees.
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    private static float scale(FreeImageItem image) throws Exception {
        float[] m = matrix(image);
        // The same two entries give s whatever the turn, e.g. 1.5 at 90 degrees is hypot(0, 1.5) =
        // 1.5.
        return (float) Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]);
    }

    /** One finger from (x, y) dx to the right, in six moves. */
    private void drag(float x, float y, float dx) {
        // A negative dx drags to the left.
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 6; i++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 6, y);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y);
    }

    private Bitmap frame() {
        // A software draw of the frame's view tree at its own size, so a pixel at (x, y) is the
        // frame's point (x, y).
        Bitmap bitmap = Bitmap.createBitmap(w(), h(), Bitmap.Config.ARGB_8888);
        activity.frameView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertNear(int expected, int actual) {
        // Each channel may be off by up to 15, which absorbs the rescaling of the saved picture;
        // the failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap save() throws Exception {
        click(R.id.save);
        waitFor(() -> activity.sharePreview.getVisibility() == View.VISIBLE);
        // the saved picture at the frame's size, so views' places read on it
        return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(activity.savedFile.getAbsolutePath()), w(), h(), true);
    }

    @Test
    public void photosArePlacedMovedPinchedAndTurnedWithSnapping() throws Exception {
        Bitmap frame = frame();
        // In the first layout the two photos sit side by side with a white gap in the middle.
        assertEquals(Color.RED, frame.getPixel(w() / 4, h() / 2));
        assertEquals(Color.BLUE, frame.getPixel(w() * 3 / 4, h() / 2));
        assertEquals(Color.WHITE, frame.getPixel(w() / 2, h() / 2));

        // a tap selects the red photo (it goes on top) and raises the photo tools
        tap(w() / 4f, h() / 2f);
        assertEquals(photos.get(0), activity.freeEditView.getSelectedImagePath());
        assertEquals(View.VISIBLE, activity.toolsPanel.getVisibility());

        // dragged to the middle, over the gap
        FreeImageItem red = image(photos.get(0));
        float x = w() / 4f, y = h() / 2f;
        // Dragging by a quarter width from the red photo's centre moves that centre to the frame's
        // middle.
        drag(x, y, w() / 4f);
        assertTrue(red.contains(w() / 2, h() / 2));
        assertFalse(red.contains(w() / 4, h() / 2));
        // Red now shows in the middle, so the selected photo is drawn over the gap.
        assertEquals(Color.RED, frame().getPixel(w() / 2, h() / 2));

        // pinched out to half as big again
        float size = scale(red);
        // The fingers spread from 180 to 300 px, 1.67 times apart; the check asks only for more
        // than 1.4.
        twoFingers(w() / 2f, y, 180, 300, 0, 0);
        assertTrue(scale(red) / size > 1.4f);

        // a small turn stays caught at 0; a turn of 88 degrees snaps to a quarter
        twoFingers(w() / 2f, y, 180, 180, 0, 3);
        assertEquals(0, angle(red), 0.01);
        twoFingers(w() / 2f, y, 180, 180, 0, 88);
        assertEquals(90, Math.abs(angle(red)), 0.01);
    }

    @Test
    public void aPhotoThatCannotBeReadIsLeftOut() throws Exception {
        ArrayList<String> paths = new ArrayList<String>(photos);
        // Inserting a missing path as the second of three lays out three cells while open still
        // waits for only two images.
        paths.add(1, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        open(paths);
        Bitmap frame = frame();
        // three cells in a row of two and a row of one; the unreadable second one stays empty
        assertEquals(Color.RED, frame.getPixel(w() / 4, h() / 4));
        assertEquals(Color.WHITE, frame.getPixel(w() * 3 / 4, h() / 4));
        assertEquals(Color.BLUE, frame.getPixel(w() / 4, h() * 3 / 4));
    }

    @Test
    public void backgroundAndRatio() {
        click(R.id.background);
        assertEquals(View.VISIBLE, activity.backgroundPanel.getVisibility());
        ((HListView) activity.backgroundPanel).performItemClick(null, 2, 2);
        assertEquals(Color.BLACK, frame().getPixel(w() / 2, h() / 2));
        ((HListView) activity.backgroundPanel).performItemClick(null, 1, 1);
        assertEquals(Color.BLACK, frame().getPixel(w() / 2, h() / 2));
        ((HListView) activity.backgroundPanel).performItemClick(null, 0, 0);
        assertEquals(Color.WHITE, frame().getPixel(w() / 2, h() / 2));
        // a second tap on the checked tab closes its panel
        click(R.id.background);
        assertEquals(View.GONE, activity.backgroundPanel.getVisibility());

        click(R.id.ratio);
        assertEquals(View.VISIBLE, activity.ratioGroup.getVisibility());
        assertEquals(View.GONE, activity.backgroundPanel.getVisibility());
        // The width is kept so that the change made by the 3:4 ratio can be compared.
        int width = activity.frameWidth;
        click(R.id.ratio34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(34, activity.currentRatio);
        // At 3:4 the frame's height is width·4/3 within one pixel, e.g. 300 wide gives 400 high.
        assertEquals(activity.frameWidth * 4 / 3, h(), 1);
        assertTrue(activity.frameWidth < width);
        click(R.id.ratio);
        assertEquals(View.GONE, activity.ratioGroup.getVisibility());
        // The ratio tab toggles its group, so a third click opens it again.
        click(R.id.ratio);
        assertEquals(View.VISIBLE, activity.ratioGroup.getVisibility());
    }

    @Test
    public void photoToolsApplyTheChosenItemOrAtOnceInSelectMode() throws Exception {
        photos.set(1, photo("half", Color.RED, Color.BLUE));
        // The replaced photo is found below by the new path, which must be the right-hand one for
        // the tap at three quarters to select it.
        activity.freeEditView.replaceSelectedImage(photos.get(1), w(), h());
        tap(w() * 3 / 4f, h() / 2f);
        FreeImageItem half = image(photos.get(1));
        HListView items = (HListView) activity.findViewById(R.id.grid_edit_items);

        // chosen, then applied: a quarter turn
        items.performItemClick(null, 2, 2);
        assertEquals(0, angle(half), 0.01);
        click(R.id.free_apply);
        assertEquals(90, Math.abs(angle(half)), 0.01);
        // Each apply adds another quarter turn, so two give 180.
        click(R.id.free_apply);
        assertEquals(180, Math.abs(angle(half)), 0.01);

        // select mode: a tap on an item acts at once (mirror), the chosen item is let go
        click(R.id.free_done);
        assertEquals(View.GONE, activity.toolsPanel.getVisibility());
        click(R.id.free_select_mode);
        assertTrue(activity.isSelectMode);
        // Entering select mode clears the chosen item, which makes a tap on an item act at once.
        assertEquals(-1, activity.selectedIndex);
        assertEquals(View.VISIBLE, activity.toolsPanel.getVisibility());
        Bitmap before = half.getBitmap();
        items.performItemClick(null, 3, 3);
        // Pixel (1, 1) sat on the red left half, so it reads blue after the mirror; the earlier
        // bitmap still reads red, so the mirror produces a new bitmap.
        assertEquals(Color.BLUE, half.getBitmap().getPixel(1, 1));
        assertEquals(Color.RED, before.getPixel(1, 1));
        // "center" puts the photo back as it was placed
        items.performItemClick(null, 1, 1);
        assertEquals(0, angle(half), 0.01);
        assertEquals(Color.RED, half.getBitmap().getPixel(1, 1));
    }

    @Test
    public void filterOnTheSelectedPhotoOrOnAll() throws Exception {
        tap(w() * 3 / 4f, h() / 2f);
        click(R.id.filter_line);
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        HListView filters = (HListView) activity.findViewById(R.id.list_filters);
        Bitmap red = image(photos.get(0)).getBitmap();
        Bitmap blue = image(photos.get(1)).getBitmap();
        // filter_line opened the panel for the selected photo only, so filter 21 changes the blue
        // photo's bitmap and leaves the red one's instance untouched.
        filters.performItemClick(null, 21, 21);
        waitFor(() -> image(photos.get(1)).getBitmap() != blue && activity.loadingView.getVisibility() == View.GONE);
        assertSame(red, image(photos.get(0)).getBitmap());
        assertEquals(Color.BLUE, image(photos.get(1)).getBitmap().getPixel(5, 5));

        // the filter tab takes the panel over for every photo
        Bitmap blue2 = image(photos.get(1)).getBitmap();
        click(R.id.filter);
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        filters.performItemClick(null, 1, 1);
        // Both bitmaps have to change and the loading view has to go before the wait ends.
        waitFor(() -> image(photos.get(0)).getBitmap() != red && image(photos.get(1)).getBitmap() != blue2
                && activity.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void textIsAddedEditedAndStickersDeleted() {
        tap(w() / 4f, h() / 2f);
        assertEquals(View.VISIBLE, activity.toolsPanel.getVisibility());
        click(R.id.text);
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.nordetix.gifmaker.sticker.text.TextEditActivity", add.getComponent().getClassName());
        // the tab is let go, and letting it go opens nothing more
        assertEquals(-1, activity.bottomTabGroup.getCheckedRadioButtonId());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        TextStyle style = new TextStyle();
        style.text = "Hello";
        // The new text comes back under this key and is added as a text sticker.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("result_key_text_sticker_info", style));
        assertEquals(1, activity.stickerView.getMyTextCount());
        // the text tool bar takes the photo tools' place
        assertEquals(View.VISIBLE, activity.textToolPanel.getVisibility());
        assertEquals(View.GONE, activity.toolsPanel.getVisibility());

        // edit text reopens the editor on the sticker's text, and the answer restyles it
        tapOnScreen(activity.findViewById(R.id.btn_edit_text));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The edit request carries the sticker's current style under a different key from the
        // result.
        assertEquals("Hello", ((TextStyle) edit.getSerializableExtra("text_sticker_info")).text);
        TextStyle changed = new TextStyle();
        changed.text = "World";
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result_key_text_sticker_info", changed));
        // Still one text, so the answer restyles the sticker instead of adding another.
        assertEquals(1, activity.stickerView.getMyTextCount());
        assertEquals("World", ((TextView) activity.stickerView.getLastText()).getText().toString());
        click(R.id.btn_close);
        assertEquals(View.GONE, activity.textToolPanel.getVisibility());

        click(R.id.sticker);
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        // Position 0 of the sticker panel adds an image sticker, which makes two stickers with the
        // text.
        activity.onItemClick(null, null, 0, 0);
        StickerView2 sticker = activity.stickerView.getStickerViewImage().get(0);
        activity.onStickerDeleted(sticker);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining leaves both stickers; the second request is accepted and removes one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.stickerView.getStickerCount());
        activity.onStickerDeleted(sticker);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.stickerView.getStickerCount());
        assertEquals(View.GONE, activity.textToolPanel.getVisibility());
    }

    @Test
    public void restoreUndoesTheFilterAndResetPutsEverythingBack() throws Exception {
        tap(w() / 4f, h() / 2f);
        ((HListView) activity.findViewById(R.id.grid_edit_items)).performItemClick(null, 3, 3);
        click(R.id.free_apply);
        FreeImageItem red = image(photos.get(0));
        Bitmap mirrored = red.getBitmap();
        drag(w() / 4f, h() / 2f, w() / 4f);
        ((HListView) activity.backgroundPanel).performItemClick(null, 2, 2);
        TextStyle style = new TextStyle();
        style.text = "Hi";
        // The text is added straight on the sticker layer, sized to the frame width.
        activity.stickerLayer.addText(activity, style, activity.frameWidth);

        click(R.id.reset);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Reset's item 1 replaces the mirrored bitmap with a new one but keeps the moved place and
        // the text.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotSame(mirrored, red.getBitmap());
        assertTrue(red.contains(w() / 2, h() / 2));
        assertEquals(1, activity.stickerView.getStickerCount());

        click(R.id.reset);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(red.contains(w() / 2, h() / 2));
        assertEquals(0, activity.stickerView.getStickerCount());
        Bitmap frame = frame();
        assertEquals(Color.RED, frame.getPixel(w() / 4, h() / 2));
        assertEquals(Color.WHITE, frame.getPixel(w() / 2, h() / 2));
    }

    @Test
    public void saveWritesTheCollageAndShowsThePreviewWithThePromoCard() throws Exception {
        LocalServer.start();
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        // moved, filtered and texted first
        drag(w() * 3 / 4f, h() / 2f, -w() / 8f);
        click(R.id.filter);
        ((HListView) activity.findViewById(R.id.list_filters)).performItemClick(null, 21, 21);
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        // a new text in the saved style (white on clear), typed into the text editor
        click(R.id.text);
        // Goes through the text editor, so the saved text has the editor's style.
        EditActivityTest.type(activity, "Hi");
        // the drawer's Save size: 1660
        com.nordetix.gifmaker.utils.DialogFactory.createResolutionDialog(activity);
        // Item 1 of the resolution dialog sets the saved width checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Bitmap image = save();
        File saved = activity.savedFile;
        assertEquals(new File(AppConstants.rootDir), saved.getParentFile());
        assertEquals(activity.getString(R.string.save_success, "PipCollage"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.overlayView.getVisibility());

        Bitmap file = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(1660, file.getWidth());
        // The saved height keeps the frame's aspect, e.g. a 360x480 frame gives 1660x2213 within
        // one pixel.
        assertEquals(h() * 1660f / w(), file.getHeight(), 1);
        assertNear(Color.RED, image.getPixel(w() / 4, h() / 2));
        assertNear(Color.BLUE, image.getPixel(w() * 5 / 8, h() / 2));
        assertNear(Color.WHITE, image.getPixel(w() * 15 / 16, h() / 2));
        // the text shows over the photos in the middle
        assertTrue(EditActivityTest.whiteIn(image, activity.stickerView.getLastText()) > 50);

        waitFor(() -> activity.shareView.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void stickersLandCentredInsideTheSavedCollageAtEveryRatio() throws Exception {
        LocalServer.start();
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        click(R.id.ratio);
        // The yellow sticker is added at 3:4 and the green one at 16:9, so the save checks that
        // the earlier sticker is moved correctly when the ratio changes.
        click(R.id.ratio34);
        activity.onItemClick(null, null, 3, 3);
        View yellow = activity.stickerView.getStickerViewImage().get(0).getView();
        // a smaller green one at 16:9, over the yellow one, which stays in the middle
        click(R.id.ratio169);
        activity.onItemClick(null, null, 2, 2);
        Bitmap image = save();
        EditActivityTest.assertCentredInside(image, yellow, 0xfffdd835);
        EditActivityTest.assertCentredInside(image, activity.stickerView.getStickerViewImage().get(1).getView(), 0xff43a047);
    }

    @Test
    public void sharePreviewFitsTheScreenAndEditBringsTheTabsBack() throws Exception {
        LocalServer.start();
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        // Each screen size needs a new activity, so open is called again after the qualifiers
        // change.
        for (String size : PanelsInEditorsTest.SIZES) {
            RuntimeEnvironment.setQualifiers(size);
            open(photos);
            tapOnScreen(activity.findViewById(R.id.save));
            waitFor(() -> activity.shareView.getVisibility() == View.VISIBLE);
            PanelsInEditorsTest.assertSharePreviewWorks(activity, activity.shareImageView, activity.shareView);
            // the tabs and the panel slot gave the preview their room, and come back with editing
            tapOnScreen(activity.findViewById(R.id.free_edit_items));
            assertEquals(View.GONE, activity.sharePreview.getVisibility());
            tapOnScreen(activity.findViewById(R.id.ratio));
            assertEquals(View.VISIBLE, activity.ratioGroup.getVisibility());
        }
    }

    @Test
    public void goingHomeAsksFirst() {
        click(R.id.btn_page_title_left);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Declining keeps the editor; the back press then asks again and accepting finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // No interstitial was loaded, so accepting the dialog finishes the editor without showing
        // an ad.
        assertFalse(activity.goHomeInterstitialAd.isAdLoaded());
    }
}
