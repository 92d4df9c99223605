/*
 * Tests the editing panels of the grid editor and the picture-in-picture collage editor by
 * building each activity under Robolectric and driving it through touches, clicks and a seek bar.
 * Static helpers idle or poll the main looper, send down and up events to a list child or to a
 * window at a view's centre, and check that views sit whole on screen and that labels wrap only
 * between words. grid() opens the editor on the 2x2 t4 template and waits for its jigsaw to load.
 * installPlugin registers a fake plugin package whose Resources answer template lookups from this
 * app's own resources. pipOfPlugin then opens the collage editor on three generated photos with
 * that plugin's template 1.
 */
package com.nordetix.gifmaker.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.StickerPluginTemplate;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.view.ColorPickerGrid;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The editor panels inside the editors that host them, started as the app starts them and driven
 * through their views. (The filter panel is driven in EditActivityTest and PipCollageActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsInEditorsTest {
    /**
     * The fake plugin's package name; installPlugin installs it and pipOfPlugin passes it as the
     * template package.
     */
    static final String PLUGIN = "com.nordetix.plugin.sample";
    final Context app = RuntimeEnvironment.getApplication();

    static void idle() {
        // Runs the main looper's tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the editor's worker tasks finish and post back. */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds, each sleeping 10 ms of real time so worker threads progress and then
        // advancing looper time by 10 ms so their posts run, about three seconds in all; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.call());
    }

    /** The given touch actions on the centre of the list's child, as the screen gives them. */
    static void touch(ViewGroup list, int index, int... actions) {
        View child = list.getChildAt(index);
        // The child's left is in content coordinates, so the list's horizontal scroll is
        // subtracted to get list coordinates; y uses the child's top as it is, with no vertical
        // scroll taken into account.
        float x = child.getLeft() - list.getScrollX() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            // The down time is read before t moves on; for example, with t at 1000 the DOWN goes
            // out at (1000,1040) and the UP at (1040,1080).
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 40, action, x, y, 0));
        }
        idle();
    }

    static void tap(ViewGroup list, int index) {
        // A down and an up 40 ms apart at the child's centre, which the list handles as a tap.
        touch(list, index, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    /** The two screen sizes the editors' panels, popups and previews must fit. */
    public static final String[] SIZES = { "w320dp-h470dp", "w360dp-h640dp" };

    /** The view lies whole inside its window, and the window fits the screen. */
    static void assertWhole(View view) {
        // Idles first so any pending layout has run before sizes are measured.
        idle();
        Rect shown = new Rect();
        // getGlobalVisibleRect gives the visible part in window coordinates, and returns false
        // when nothing of the view shows.
        assertTrue(view + " is not on screen", view.isShown() && view.getGlobalVisibleRect(shown));
        // A visible rect smaller than the view in either dimension means part of the view is
        // clipped.
        assertEquals(view + " is cut", view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        View window = view.getRootView();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // The root view's size is the window's, compared with the display in pixels.
        assertTrue(window + " is larger than the screen",
                window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels);
    }

    /** The label reads whole: no line breaks inside a word, none runs past the view. */
    public static void assertWholeLabel(View view) {
        idle();
        TextView label = (TextView) view;
        CharSequence text = label.getText();
        // Compound padding includes any drawables beside the text, so this is the width the text
        // itself may use.
        int room = label.getWidth() - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight();
        for (int i = 0; i < label.getLayout().getLineCount(); i++) {
            int end = label.getLayout().getLineEnd(i);
            // getLineEnd is the offset just past a line, so end - 1 is its last character; for
            // example, "Save all" broken as "Sa|ve all" ends its first line on "a" and fails.
            assertTrue(text + " breaks inside a word", end == text.length() || Character.isWhitespace(text.charAt(end - 1)));
            assertTrue(text + " runs past its view", label.getLayout().getLineWidth(i) <= room);
        }
    }

    /** A finger's tap on the middle of the view, given to its window, so a view over it takes the tap. */
    static void tapOnScreen(View view) {
        // Checked first, so the tap never lands on a clipped or hidden view.
        assertWhole(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long t = SystemClock.uptimeMillis();
        // Sent to the root view at the visible rect's centre, so hit-testing picks whichever view
        // is on top there, unlike performClick on the view itself.
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t += 40, action, shown.exactCenterX(),
                    shown.exactCenterY(), 0));
        }
        idle();
    }

    /** After a save: the saved picture and the promo card whole, the card's install button and Share working. */
    static void assertSharePreviewWorks(Activity editor, View picture, View card) {
        assertWhole(picture);
        assertWhole(card.findViewById(R.id.ad_title));
        tapOnScreen(card.findViewById(R.id.ad_install_button));
        assertTrue(shadowOf(editor).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        tapOnScreen(editor.findViewById(R.id.share_more));
        // Share more opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
    }

    static ViewGroup list(View panel) {
        // A panel's first child is taken as its scrolling list.
        return (ViewGroup) ((ViewGroup) panel).getChildAt(0);
    }

    /** The grid editor on the 2x2 template, as the template grid opens it. */
    EditActivity grid() throws Exception {
        // The t4 xml supplies the block points and the t4 drawable the preview, passed as the
        // "template" extra.
        Template template = new Template();
        template.setTemplate_name("t4");
        template.setTemplate_point_id(R.xml.t4);
        template.setTemplate_img_id(R.drawable.t4);
        final EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("template", template)).setup().get();
        // Loaded once the jigsaw has a template and the saving overlay is hidden.
        waitUntil(() -> activity.jigsawView.getJigsawTemplate() != null && activity.savingView.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void gridFramePanelDrawsThePickedFrameRoundTheCollage() throws Exception {
        EditActivity grid = grid();
        grid.findViewById(R.id.frame_icon).performClick();
        idle();
        // Item 1 picks a frame; item 0 removes it, as the end of the test checks.
        tap(list(grid.framePanel), 1);
        // The frame's corner asset, whose top-left pixel must show at both outer corners of the
        // collage.
        Bitmap corner = BitmapFactory.decodeStream(app.getAssets().open("frame/square_frame/corner.png"));
        View frame = grid.jigsawContainer;
        Bitmap collage = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(collage));
        assertEquals(corner.getPixel(0, 0), collage.getPixel(2, 2));
        // Points (2,2) and (w - 3, h - 3) lie just inside the top-left and bottom-right corners;
        // for a 300x300 container they are (2,2) and (297,297).
        assertEquals(corner.getPixel(0, 0), collage.getPixel(collage.getWidth() - 3, collage.getHeight() - 3));

        tap(list(grid.framePanel), 0);
        // With no foreground drawable, no frame is drawn.
        assertNull(((FrameLayout) frame).getForeground());
    }

    @Test
    public void gridBackgroundFromACategoryIsTiledBehindTheCollage() throws Exception {
        EditActivity grid = grid();
        grid.findViewById(R.id.background_category).performClick();
        idle();
        tap(list(grid.backgroundCategoryPanel), 1);
        // Picks the second category, then the second background in that category's list.
        tap((HListView) grid.findViewById(R.id.backgroundList), 1);
        BitmapDrawable background = (BitmapDrawable) grid.backgroundView.getBackground();
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
        Bitmap expected = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_gallery_2);
        // The first pixel matches bg_gallery_2, the chosen background, and the mode checks that it
        // is repeated across x.
        assertEquals(expected.getPixel(0, 0), background.getBitmap().getPixel(0, 0));

        grid.findViewById(R.id.wptab).performClick();
        idle();
        // The wptab tab changes the category panel's list to two items.
        assertEquals(2, list(grid.backgroundCategoryPanel).getChildCount());
    }

    @Test
    public void gridBorderPanelClearsAndColoursTheBorder() throws Exception {
        EditActivity grid = grid();
        // the ratio buttons, open before, do not come back over the border panel
        tapOnScreen(grid.findViewById(R.id.ratio));
        assertEquals(View.VISIBLE, grid.ratioGroup.getVisibility());
        tapOnScreen(grid.findViewById(R.id.border));
        assertEquals(View.GONE, grid.ratioGroup.getVisibility());
        View clear = grid.findViewById(R.id.clearActionButton);
        // Clear starts disabled and turns on once the border size seek bar is set to 6.
        assertFalse(clear.isEnabled());
        ((SeekBar) grid.findViewById(R.id.borderSizeIntegerSeekBar)).setProgress(6);
        assertTrue(clear.isEnabled());
        // The first block's border state is what the colour grid and the clear button change.
        AbsJigsawBlock block = grid.jigsawView.getJigsawTemplate().getBlocks()[0];

        ColorPickerGrid colors = (ColorPickerGrid) grid.findViewById(R.id.colorGrid);
        // Holding down on cell 12 shows a colour preview; lifting sets that cell's colour on the
        // block's border and marks the cell as current.
        touch(colors, 12, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.colorPreview).getVisibility());
        touch(colors, 12, MotionEvent.ACTION_UP);
        assertEquals(0xff890016, block.getBoarderColor());
        assertEquals(View.VISIBLE, colors.getChildAt(12).findViewById(R.id.currentIndex).getVisibility());

        clear.performClick();
        // Clear removes the border from the block.
        assertFalse(block.isHasBoarder());
        grid.findViewById(R.id.colorPicker).performClick();
        // The colour picker button hides the tool panel.
        assertEquals(View.GONE, grid.toolPanel.getVisibility());
    }

    /**
     * An installed plugin app: its sticker-template index and sibling arrays are the given ones,
     * its previews plain drawables, its xml templates and assets those of this app.
     */
    void installPlugin(final int[] stickerTemplates, final int[] siblings) {
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        // Registers a bare package entry under PLUGIN in the package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
        Resources res = app.getResources();
        // Resources for the plugin reuse this app's assets, display metrics and configuration,
        // with three lookups overridden.
        ShadowPackageManager.resources.put(PLUGIN, new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Fixed ids: the sticker template index is 1, or 0 (not found) when
                // stickerTemplates is null; any name starting template_sibling_ is 2 and any
                // preview_small_ name is 3; sticker_template_ names resolve to this app's
                // jigsaw_template_1 and all other names to themselves in this app's package.
                return name.equals("sticker_template_index") ? (stickerTemplates == null ? 0 : 1)
                        : name.startsWith("template_sibling_") ? 2
                        : name.startsWith("preview_small_") ? 3
                        : super.getIdentifier(name.startsWith("sticker_template_") ? "jigsaw_template_1" : name, type,
                                app.getPackageName());
            }

            @Override
            public int[] getIntArray(int id) {
                // For example, an id looked up as template_sibling_ something is 2 and returns
                // siblings; only ids 1 and 2 get the test's arrays, and the rest go to this app's
                // resources.
                return id == 1 ? stickerTemplates : id == 2 ? siblings : super.getIntArray(id);
            }

            @Override
            public Drawable getDrawable(int id) {
                // Every drawable, previews included, is a plain blue ColorDrawable.
                return new ColorDrawable(Color.BLUE);
            }
        });
    }

    PipCollageActivity pipOfPlugin() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Three 40x30 JPEGs whose blue channel is 0, 40 and 80, so each photo differs.
            bitmap.eraseColor(Color.rgb(200, 80, 40 * i));
            File file = new File(app.getCacheDir(), "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            paths.add(file.getPath());
        }
        Intent intent = new Intent(app, PipCollageActivity.class).putStringArrayListExtra("extra_image_paths", paths)
                .putExtra("extra_template_package_name", PLUGIN).putExtra("extra_template_id", 1);
        PipCollageActivity pip = Robolectric.buildActivity(PipCollageActivity.class, intent).setup().get();
        idle();
        return pip;
    }

    @Test
    public void pipPluginTemplateSwitchesToASiblingTemplate() throws Exception {
        // No sticker templates, and two sibling ids, 2 and 6.
        installPlugin(null, new int[] { 2, 6 });
        PipCollageActivity pip = pipOfPlugin();
        HListView siblings = (HListView) pip.findViewById(R.id.template_lst);
        // Three list entries for the two sibling ids given.
        assertEquals(3, siblings.getChildCount());
        assertEquals(1, pip.mShapeJigsawView.getBlocks().size());
        tap(siblings, 2);
        // The first template has one block; the entry at index 2 switches to a sibling template
        // with three blocks.
        assertEquals(3, pip.mShapeJigsawView.getBlocks().size());
    }

    @Test
    public void pipPluginStickerTemplatesOnlyTheFirstTwoAreFree() throws Exception {
        // Three sticker templates and no siblings.
        installPlugin(new int[] { 11, 12, 13 }, new int[0]);
        PipCollageActivity pip = pipOfPlugin();
        ViewGroup templates = list(pip.findViewById(R.id.sticker_template_container));
        assertEquals(3, templates.getChildCount());
        // The third sticker template shows its lock.
        assertEquals(View.VISIBLE, templates.getChildAt(2).findViewById(R.id.lockView).getVisibility());
        tap(templates, 1);
        // Tapping the free second template sets a sticker template from PLUGIN.
        StickerPluginTemplate stickers = pip.mTemplate.getSticker();
        assertEquals(PLUGIN, stickers.getPackageName());
        tap(templates, 2);
        // Tapping the locked third template leaves the very same sticker object in place.
        assertSame(stickers, pip.mTemplate.getSticker());
    }
}
