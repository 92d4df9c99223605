/*
 * Drives the collage editor under Robolectric with native drawing, so pixel reads show real
 * output. setUp writes four solid-colour PNGs to the cache dir and opens EditActivity with the
 * intent the template grid itself produces for the 2x2 layout t4. Helpers tap blocks at computed
 * points, fill blocks through the empty-block popup with a faked picker result, and poll with
 * waitFor until loading or saving settles, since that work finishes over time. Assertions read
 * model state (blocks, blockPaths) and pixels of the drawn frame or the decoded saved file. The
 * static helpers are package-visible for the other editor tests.
 */
package com.nordetix.gifmaker.edit;

import static com.nordetix.gifmaker.edit.PanelsInEditorsTest.assertWhole;
import static com.nordetix.gifmaker.edit.PanelsInEditorsTest.tapOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.MainPicActivityTest;
import com.nordetix.ad.loader.WallpaperAdLoader;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.SelectTemplateActivity;
import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.sticker.text.TextEditActivity;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import it.sephiroth.android.library.widget.HListView;
import localserver.LocalServer;

/**
 * The grid editor opened on the 2x2 template from the template grid, filled with photos made
 * here, driven through its own views and popups.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * Replaced by every call to open, including the second one in
     * saveSizeFromTheDrawerWithThePreloadedTemplateRows.
     */
    private EditActivity activity;
    /**
     * photos[i] is the picture add(i) puts into block i.
     */
    private final String[] photos = new String[4];
    private final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < photos.length; i++) {
            // Left and right colours are the same, so each photo is one solid colour.
            photos[i] = photo("p" + i, colors[i], colors[i]);
        }
        // the template grid's cell 5 (after the two fixed cells) is the 2x2 layout t4
        open(5, "t4");
    }

    /**
     * Clicks the grid cell, checks that the started intent carries the template named name (a
     * wrong cell index fails here), then opens the editor with that exact intent and waits for it
     * to finish loading.
     */
    private void open(int cell, String name) throws Exception {
        SelectTemplateActivity grid = Robolectric.buildActivity(SelectTemplateActivity.class).setup().get();
        // The pager's first child is the first page's grid; it exists only because setup() laid
        // the activity out.
        GridView page = (GridView) ((ViewPager) grid.findViewById(R.id.template_pager)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(cell, null, page), cell, cell);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(name, ((Template) intent.getSerializableExtra("template")).getTemplate_name());
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        waitLoaded();
    }

    /**
     * Writes a 200x200 PNG with columns 0-99 in left and 100-199 in right and returns its path;
     * photo("half", RED, BLUE) is red for x < 100 and blue from x = 100.
     */
    private static String photo(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(left);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Up to 500 rounds, each moving the main looper clock 10 ms and sleeping 10 ms of real time so
     * other threads can progress, so about 5 s at most; the final assert fails the test if the
     * condition never held.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private void waitLoaded() throws Exception {
        // The identity check on the view's template makes a reload count as done only once the
        // view shows the new template object.
        waitFor(() -> !activity.isTemplateLoading && activity.jigsawTemplate != null
                && activity.jigsawView.getJigsawTemplate() == activity.jigsawTemplate
                && activity.savingView.getVisibility() == View.GONE);
    }

    private AbsJigsawBlock block(int i) {
        return activity.jigsawView.getJigsawTemplate().getBlocks()[i];
    }

    /** Taps the middle of block i of the 2x2 layout. */
    private void tap(int i) {
        // Column i % 2 and row i / 2, taken at the middle of the quadrant: for i = 3 on a 600x600
        // view this gives x = y = 1.5 * 300 = 450.
        float x = (i % 2 + 0.5f) * activity.jigsawView.getWidth() / 2;
        float y = (i / 2 + 0.5f) * activity.jigsawView.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart; idling afterwards runs whatever the view
        // posted, such as showing a popup.
        activity.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills block i through its "add" popup and the picker's answer. */
    private void add(int i) {
        tap(i);
        assertTrue(activity.emptyBlockMenu.isShowing());
        // The popup's add entry must start an ACTION_GET_CONTENT request for a result, which
        // receiveResult then answers with a file Uri, so no picker runs.
        activity.emptyBlockMenu.getContentView().findViewById(R.id.tv_content).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photos[i]))));
        // The popup is closed by hand so the next tap starts from no popup showing.
        activity.emptyBlockMenu.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the frame container at its laid-out size, giving the pixels the user would see.
     */
    private Bitmap frame() {
        View frame = activity.jigsawContainer;
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void templateOpensEmptyAndAddFillsABlock() {
        assertEquals(4, activity.jigsawTemplate.getBlocks().length);
        for (AbsJigsawBlock block : activity.jigsawTemplate.getBlocks()) {
            assertTrue(block.isEmpty());
        }
        add(0);
        assertEquals(photos[0], block(0).getImagePath());
        assertEquals(photos[0], activity.blockPaths.get(0));
        Bitmap frame = frame();
        // A quarter of the way across and down lies inside block 0's quadrant.
        assertEquals(Color.RED, frame.getPixel(frame.getWidth() / 4, frame.getHeight() / 4));
        assertTrue(block(1).isEmpty());
    }

    @Test
    public void ratioReloadsTheTemplateKeepingPhotos() throws Exception {
        add(0);
        // The 3:4 ratio reloads the template: mode 34, height = width * 4 / 3 within 1 px, the
        // container's height set to match, and block 0 keeps its photo.
        activity.findViewById(R.id.ratio34).performClick();
        waitLoaded();
        assertEquals(34, activity.currentMode);
        assertEquals(activity.frameWidth * 4 / 3, activity.frameHeight, 1);
        assertEquals(activity.frameHeight, activity.jigsawContainer.getLayoutParams().height);
        assertEquals(photos[0], block(0).getImagePath());
        assertFalse(block(0).isEmpty());

        // another layout from the template list keeps the ratio and the photos
        activity.findViewById(R.id.template).performClick();
        assertEquals(View.VISIBLE, activity.templatePanel.getVisibility());
        ((HListView) activity.templatePanel).performItemClick(null, 0, 0);
        waitLoaded();
        assertEquals("t1", activity.templateInfo.getTemplate_name());
        assertEquals(2, activity.jigsawTemplate.getBlocks().length);
        assertEquals(photos[0], block(0).getImagePath());
        assertEquals(activity.frameWidth * 4 / 3, activity.frameHeight, 1);
    }

    @Test
    public void popupSwapsAndClearsBlocks() {
        add(0);
        add(1);
        tap(0);
        // switch_ arms a swap shown by swapTipView; the next block tapped trades photos with block
        // 0, in the blocks and in blockPaths alike, and the tip hides.
        assertTrue(activity.imageBlockMenu.isShowing());
        activity.imageBlockMenu.getContentView().findViewById(R.id.switch_).performClick();
        assertEquals(View.VISIBLE, activity.swapTipView.getVisibility());
        tap(1);
        assertEquals(photos[1], block(0).getImagePath());
        assertEquals(photos[0], block(1).getImagePath());
        assertEquals(photos[1], activity.blockPaths.get(0));
        assertEquals(photos[0], activity.blockPaths.get(1));
        assertEquals(View.GONE, activity.swapTipView.getVisibility());

        // a long press on block 1 dragged onto block 0 swaps them back
        float x0 = activity.jigsawView.getWidth() / 4f, x1 = x0 * 3, y = activity.jigsawView.getHeight() / 4f;
        // The clock moves 1 s while the finger is down on block 1 (x1 = 3/4 width), so a long
        // press can fire before the move onto block 0; the event times match that second.
        long t = SystemClock.uptimeMillis();
        activity.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x0, y, 0));
        activity.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x0, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photos[0], block(0).getImagePath());
        assertEquals(photos[0], activity.blockPaths.get(0));
        assertEquals(photos[1], activity.blockPaths.get(1));

        // the swap panel: the block tapped last trades photos with the next one tapped
        tap(1);
        // The swap panel works like the popup's swap: block 1, tapped last, trades with block 0
        // tapped next, and the panel closes.
        activity.findViewById(R.id.switch_line).performClick();
        assertEquals(View.VISIBLE, activity.jigsawPanel.getVisibility());
        tap(0);
        assertEquals(photos[1], activity.blockPaths.get(0));
        assertEquals(photos[0], block(1).getImagePath());
        assertEquals(View.GONE, activity.jigsawPanel.getVisibility());

        tap(0);
        // content_box empties block 0 and clears its blockPaths entry to null.
        activity.imageBlockMenu.getContentView().findViewById(R.id.content_box).performClick();
        assertTrue(block(0).isEmpty());
        assertNull(activity.blockPaths.get(0));
    }

    @Test
    public void frameLookGapCornerShadowZoomAndBackground() {
        // All four blocks are filled so the gap sample at (w/2, h/4) falls between two photos.
        add(0);
        add(1);
        add(2);
        add(3);
        ((SeekBar) activity.findViewById(R.id.grid_seek_gap)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.grid_seek_shadow)).setProgress(100);
        // With gap and shadow both at 100, the gap pixel is grey (red equals blue, below 250):
        // white darkened by shadow; shadow progress 100 gives a shadow width of 5, and 0 leaves
        // pure white.
        Bitmap frame = frame();
        int w = frame.getWidth(), h = frame.getHeight();
        // the gap between blocks 0 and 1 shows the white background, darkened by the shadows
        int gap = frame.getPixel(w / 2, h / 4);
        assertTrue(Integer.toHexString(gap), Color.red(gap) < 250 && Color.red(gap) == Color.blue(gap));
        assertEquals(5f, block(0).getShadowWidth(), 0.001f);
        ((SeekBar) activity.findViewById(R.id.grid_seek_shadow)).setProgress(0);
        assertEquals(Color.WHITE, frame().getPixel(w / 2, h / 4));

        ((HListView) activity.backgroundPanel).performItemClick(null, 2, 2);
        ((SeekBar) activity.findViewById(R.id.grid_seek_corner)).setProgress(100);
        // Background item 2 is black: it fills the gap, and with corners at 100 the rounded corner
        // at (10, 10) shows it too, while the middle of block 0 stays red.
        frame = frame();
        assertEquals(Color.RED, frame.getPixel(w / 4, h / 4));
        assertEquals(Color.BLACK, frame.getPixel(w / 2, h / 4));
        // the rounded corner of block 0 shows the background
        assertEquals(Color.BLACK, frame.getPixel(10, 10));

        ((SeekBar) activity.findViewById(R.id.grid_seek_zoom)).setProgress(30);
        // Zoom progress 30 gives a view scale of 0.7.
        assertEquals(0.7f, activity.jigsawView.getScaleX(), 0.001f);
        ((HListView) activity.backgroundPanel).performItemClick(null, 0, 0);
        assertEquals(Color.WHITE, frame().getPixel(w / 2, h / 4));

        // the border panel outlines every block (black), over the gap
        ((SeekBar) activity.findViewById(R.id.borderSizeIntegerSeekBar)).setProgress(10);
        // Border width 10 is set on each block, checked on block 3, and the gap pixel turns dark
        // (red under 64) because the outlines cover it.
        assertTrue(block(3).isHasBoarder());
        assertEquals(10, block(3).getBoarderWidth());
        assertTrue(Color.red(frame().getPixel(w / 2, h / 4)) < 64);
    }

    @Test
    public void filterKeepsTheBlocksMirror() throws Exception {
        // Photo 0 is red left and blue right before it is added, so a mirror shows as blue at (1,
        // 1).
        photos[0] = photo("half", Color.RED, Color.BLUE);
        add(0);
        add(1);
        tap(0);
        ((HListView) activity.imageBlockMenu.getContentView().findViewById(R.id.grid_edit_items))
                .performItemClick(null, 3, 3);
        assertTrue(block(0).isImageHorizontalReverse());
        Bitmap mirrored = block(0).getImageBitmap();
        assertEquals(Color.BLUE, mirrored.getPixel(1, 1));
        activity.imageBlockMenu.getContentView().findViewById(R.id.filter_line).performClick();
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        Bitmap other = block(1).getImageBitmap();
        // Filter 1002 is applied to block 0 only: its bitmap is replaced but stays mirrored, and
        // block 1 keeps the very same bitmap object.
        activity.onFilterSelected(new NoCropFilter(1002, 0, 0));
        waitFor(() -> block(0).getImageBitmap() != mirrored && activity.savingView.getVisibility() == View.GONE);
        assertEquals(Color.BLUE, block(0).getImageBitmap().getPixel(1, 1));
        assertTrue(other == block(1).getImageBitmap());

        // Opening the filter tool from the bottom menu instead makes the same filter replace block
        // 1's bitmap, which the popup-opened filter left alone.
        activity.onMenuChecked(R.id.filter);
        activity.onFilterSelected(new NoCropFilter(1002, 0, 0));
        waitFor(() -> block(1).getImageBitmap() != other && activity.savingView.getVisibility() == View.GONE);
    }

    /** Types the text into the text editor a collage editor started, and hands its answer back. */
    static void type(Activity activity, String text) {
        // Takes (and so consumes) the request the collage editor queued, runs TextEditActivity
        // with it, and passes the editor's result code and data back to the collage editor.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText(text);
        editor.findViewById(R.id.tb_confirm).performClick();
        shadowOf(activity).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private Bitmap save() throws Exception {
        // The saved file is scaled to the frame's size so a view's left, top, right and bottom
        // index the same place in it.
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> activity.sharePreview.getVisibility() == View.VISIBLE);
        // the saved picture at the frame's size, so views' places read on it
        View frame = activity.jigsawContainer;
        return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(activity.savedFile.getAbsolutePath()),
                frame.getWidth(), frame.getHeight(), true);
    }

    static boolean near(int expected, int actual) {
        // Each channel may differ by up to 39.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** How many pixels of the picture within the view's bounds are white. */
    static int whiteIn(Bitmap image, View view) {
        // View bounds are in the parent's coordinates, so the count is right only when the image
        // has that parent's size, as save() gives for the frame.
        int white = 0;
        for (int x = view.getLeft(); x < view.getRight(); x++) {
            for (int y = view.getTop(); y < view.getBottom(); y++) {
                white += near(Color.WHITE, image.getPixel(x, y)) ? 1 : 0;
            }
        }
        return white;
    }

    /** The pixels of the colour fill the sticker's size, centred in the picture. */
    static void assertCentredInside(Bitmap image, View sticker, int color) {
        // The box starts inverted so the first matching pixel sets all four edges; if no pixel
        // matches it stays inverted and the asserts fail.
        int left = image.getWidth(), top = image.getHeight(), right = 0, bottom = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (near(color, image.getPixel(x, y))) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        assertEquals(sticker.getWidth(), right - left, 2);
        assertEquals(sticker.getHeight(), bottom - top, 2);
        // left + right equals the width when both margins match: a 100 px sticker centred in 600
        // px spans 250 to 350, and 250 + 350 = 600.
        assertEquals(image.getWidth(), left + right, 3);
        assertEquals(image.getHeight(), top + bottom, 3);
    }

    @Test
    public void stickersAndTextGoOnTheCollage() throws Exception {
        activity.findViewById(R.id.filter).performClick();
        activity.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        // the filter list, open before, does not come back under the sticker panel
        assertEquals(View.GONE, activity.filterPanel.getVisibility());
        // Item 0 adds one sticker; deleting asks first, and button -1 is the dialog's positive
        // button.
        activity.onItemClick(null, null, 0, 0);
        assertEquals(1, activity.ratioSelector.getStickerCount());
        activity.onStickerDeleted(activity.ratioSelector.getStickerViewImage().get(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.ratioSelector.getStickerCount());

        // a new text comes in the saved style (white on clear), seen on black in the saved picture
        ((HListView) activity.backgroundPanel).performItemClick(null, 2, 2);
        // Background item 2 makes the frame black, so the white text can be counted in the saved
        // picture.
        activity.findViewById(R.id.text).performClick();
        type(activity, "Hello");
        assertEquals(1, activity.ratioSelector.getMyTextCount());
        // the text bar comes alone: the sticker panel, open before, closed with the Text tool
        assertEquals(View.VISIBLE, activity.textToolPanel.getVisibility());
        assertEquals(View.GONE, activity.stickerPanel.getVisibility());
        // letting the menu go does not open the text editor once more
        activity.findViewById(R.id.border).performClick();
        // The border tool may start nothing (null), but never the text editor's request again.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(next == null || next.requestCode != EditActivity.REQUEST_ADD_TEXT);
        assertTrue(whiteIn(save(), activity.ratioSelector.getLastText()) > 100);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-xxhdpi")
    public void newTextIsTheDimensSizeAndFitsTheCollageOnADenseScreen() throws Exception {
        // Runs on a small dense screen; peek leaves the request queued so type() below can still
        // take it.
        activity.findViewById(R.id.text).performClick();
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, started).setup().get();
        float field = activity.getResources().getDimensionPixelSize(R.dimen.txt_sticker_text_size);
        // The editor's field uses the txt_sticker_text_size dimension, and the text put on the
        // collage uses label.
        assertEquals(field, ((EditText) editor.findViewById(R.id.edit)).getTextSize(), 0.5);
        type(activity, "Hello grid");
        TextView text = activity.ratioSelector.getLastText();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.label), text.getTextSize(), 0.5);
        // whole on the collage, with room for the corner handles
        assertTrue(text.getLeft() > 0 && text.getRight() < activity.jigsawContainer.getWidth());
    }

    @Test
    public void stickersLandCentredInsideTheSavedCollageAtEveryRatio() throws Exception {
        ((HListView) activity.backgroundPanel).performItemClick(null, 2, 2);
        // The red sticker is added at 16:9 and must sit centred in the drawn frame.
        activity.findViewById(R.id.ratio169).performClick();
        waitLoaded();
        activity.findViewById(R.id.sticker).performClick();
        GridView stickers = (GridView) activity.stickerListContainer;
        stickers.performItemClick(null, 0, 0);
        View red = activity.ratioSelector.getStickerViewImage().get(0).getView();
        assertCentredInside(frame(), red, 0xffe53935);
        // a smaller blue one at 3:4, over the red one, which stays in the middle
        activity.findViewById(R.id.ratio34).performClick();
        waitLoaded();
        stickers.performItemClick(null, 1, 1);
        Bitmap image = save();
        assertCentredInside(image, red, 0xffe53935);
        assertCentredInside(image, activity.ratioSelector.getStickerViewImage().get(1).getView(), 0xff1e88e5);
    }

    @Test
    public void saveWritesTheCollageAndShowsThePreview() throws Exception {
        add(0);
        add(3);
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> activity.sharePreview.getVisibility() == View.VISIBLE);
        File saved = activity.savedFile;
        assertNotNull(saved);
        // The picture goes into AppConstants.rootDir, and the toast names "PipCollage".
        assertEquals(new File(AppConstants.rootDir), saved.getParentFile());
        assertEquals(activity.getString(R.string.share_successful, "PipCollage"), ShadowToast.getTextOfLatestToast());
        Bitmap image = BitmapFactory.decodeFile(saved.getAbsolutePath());
        int w = image.getWidth(), h = image.getHeight();
        // the drawer's Save size by default, in the frame's ratio
        assertEquals(1080, w);
        assertEquals(1080, h);
        assertNear(Color.RED, image.getPixel(w / 4, h / 4));
        assertNear(Color.YELLOW, image.getPixel(w * 3 / 4, h * 3 / 4));
        // an empty block is left out of the saved picture
        assertNear(Color.WHITE, image.getPixel(w * 3 / 4, h / 4));
        assertEquals(View.GONE, activity.savingView.getVisibility());
    }

    @Test
    public void saveSizeFromTheDrawerWithThePreloadedTemplateRows() throws Exception {
        LocalServer.start();
        MainPicActivity home = MainPicActivityTest.launch();
        ((NavigationView) home.findViewById(R.id.navigation_drawer)).getMenu().performIdentifierAction(R.id.nav_sava_size, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> home.getSharedPreferences("templateInfo", 0).getInt("templateVertion", 0) == 10);

        // t1 has a 1660 row, the other templates keep their 1080 rows
        open(2, "t1");
        assertEquals(R.xml.t1_1660, activity.templateInfo.getTemplate_point_id());
        assertEquals(12, activity.templates.size());
        assertEquals(R.xml.t4, activity.templates.get(3).getTemplate_point_id());
        add(0);
        activity.findViewById(R.id.ratio34).performClick();
        waitLoaded();
        assertEquals(R.xml.t1_1660, activity.templateInfo.getTemplate_point_id());
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> activity.sharePreview.getVisibility() == View.VISIBLE);
        Bitmap image = BitmapFactory.decodeFile(activity.savedFile.getAbsolutePath());
        // Width 1660 and height in the frame's 3:4 ratio, about 2213; x = 415 is a quarter across
        // (block 0, red) and 1245 three quarters (empty, white).
        assertEquals(1660, image.getWidth());
        assertEquals(1660f * activity.frameHeight / activity.frameWidth, image.getHeight(), 1);
        assertNear(Color.RED, image.getPixel(415, image.getHeight() / 2));
        assertNear(Color.WHITE, image.getPixel(1245, image.getHeight() / 2));
    }

    @Test
    public void blockPopupAndSharePreviewFitTheScreen() throws Exception {
        LocalServer.start();
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        // Each screen size reopens the editor through setUp, so every pass starts from a fresh
        // collage.
        for (String size : PanelsInEditorsTest.SIZES) {
            RuntimeEnvironment.setQualifiers(size);
            setUp();
            add(0);
            tap(0);
            View popup = activity.imageBlockMenu.getContentView();
            for (int id : new int[] {R.id.grid_edit_items, R.id.tune, R.id.filter_line, R.id.reset, R.id.switch_, R.id.content_box}) {
                // Every item of the image-block popup must lie whole on the screen.
                assertWhole(popup.findViewById(id));
            }
            tapOnScreen(popup.findViewById(R.id.tv_dismiss));
            assertFalse(activity.imageBlockMenu.isShowing());

            // after a save: the saved picture, the share button and the whole promo card, with no menu
            tapOnScreen(activity.findViewById(R.id.sticker));
            assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
            tapOnScreen(activity.findViewById(R.id.save));
            waitFor(() -> activity.shareContainer.getVisibility() == View.VISIBLE);
            // While the preview shows, the bottom menu is hidden; the edit button brings back the
            // menu with the same collage, and the sticker panel stays closed.
            assertFalse(activity.bottomLayout.isShown());
            PanelsInEditorsTest.assertSharePreviewWorks(activity, activity.shareImageView, activity.adView);
            // the menu gave the preview its room, and comes back with editing the same collage
            tapOnScreen(activity.findViewById(R.id.grid_share_edit));
            assertEquals(View.GONE, activity.sharePreview.getVisibility());
            assertEquals(View.GONE, activity.stickerPanel.getVisibility());     // the panel open before the save closed
            tapOnScreen(activity.findViewById(R.id.template));
            assertEquals(View.VISIBLE, activity.templatePanel.getVisibility());
        }
    }

    private static void assertNear(int expected, int actual) {
        // Stricter than near: each channel may differ by up to 15, and a failure prints the actual
        // colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void menuLabelsShowWhole() {
        for (int id : new int[]{R.id.template, R.id.ratio, R.id.background, R.id.filter, R.id.text,
                R.id.border, R.id.sticker, R.id.frame_icon, R.id.background_category, R.id.switch_line}) {
            TextView label = (TextView) activity.findViewById(id);
            // The label is measured as shown, after its transformation such as all caps, against
            // its width minus compound padding.
            CharSequence shown = label.getTransformationMethod() == null ? label.getText()
                    : label.getTransformationMethod().getTransformation(label.getText(), label);
            int room = label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight();
            assertTrue(shown + " in " + room, label.getPaint().measureText(shown.toString()) <= room);
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back only opens a dialog; the activity finishes after the positive button is clicked and
        // the looper idles.
        activity.onBackPressed();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
