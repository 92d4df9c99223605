package com.nordetix.gifmaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.BackgroundCategory;
import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.bean.StickerPlugin;
import com.nordetix.gifmaker.decoration.FrameDecoration;
import com.nordetix.gifmaker.sticker.BackgroundHost;
import com.nordetix.gifmaker.sticker.StickerHost;
import com.nordetix.gifmaker.view.ColorPickerGrid;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {
    static final int CONTAINER = 1;
    public static final String PLUGIN = "com.nordetix.plugin.sample";

    /** Stands where an editor would: shows a panel in a container and records what it is told. */
    public static class Host extends FragmentActivity implements OnFilterSelectedListener, StickerHost, BackgroundHost,
            OnCategorySelectedListener, BorderAdjustListener, ColorPickerCallback, OnTemplateSelectedListener,
            OnIndexChangedListener {
        final List<Object> log = new ArrayList<>();

        @Override
        protected void onCreate(Bundle b) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(b);
            FrameLayout f = new FrameLayout(this);
            f.setId(CONTAINER);
            setContentView(f);
        }

        void show(android.app.Fragment fragment) {
            getFragmentManager().beginTransaction().replace(CONTAINER, fragment).commitNow();
            idle();
        }

        public void onFilterSelected(NoCropFilter filter) { log.add(filter); }
        public void onAddFrame() { log.add("add frame"); }
        public void onFrameSelected(FrameDecoration d) { log.add(d); }
        public void onBackgroundSelected(boolean packaged, BitmapDrawable bg) { log.add(bg); }
        public void onBackgroundTabClick() { log.add("tab"); }
        public void onCategorySelected(BackgroundCategory c) { show(BackgroundFragment.newInstance(c)); }
        public void onRoundCornerChanged(float v) { log.add("corner " + v); }
        public void onBorderWidthChanged(int w, int max) { log.add("border " + w + "/" + max); }
        public void onClearClicked() { log.add("clear"); }
        public void onColorPicked(int rc, int color) { log.add("color " + rc + " " + Integer.toHexString(color)); }
        public void onColorPickerClosed(int rc) { log.add("closed " + rc); }
        public void onTemplateSelected(int id) { log.add("template " + id); }
        public void onIndexChanged(int id) { log.add("sibling " + id); }
    }

    final Host host = Robolectric.buildActivity(Host.class).setup().get();

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup panel() {
        return (ViewGroup) ((ViewGroup) host.findViewById(CONTAINER)).getChildAt(0);
    }

    /** A finger down and up on the child's centre, given to the list as the screen would. */
    public static void touch(ViewGroup list, int index, int... actions) {
        View child = list.getChildAt(index);
        float x = child.getLeft() - list.getScrollX() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 40, action, x, y, 0));
        }
        idle();
    }

    public static void tap(ViewGroup list, int index) {
        touch(list, index, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    Object last() {
        return host.log.get(host.log.size() - 1);
    }

    public static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        return bitmap;
    }

    @Test
    public void frameListAddsOrPicksAFrameThatDrawsItsAssets() throws Exception {
        host.show(new FrameListFragment());
        ViewGroup list = panel();
        assertEquals(21, list.getChildCount());
        tap(list, 0);
        assertEquals("add frame", last());
        tap(list, 1);
        FrameDecoration frame = (FrameDecoration) last();
        assertEquals(1, frame.getIndex());

        Bitmap collage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.WHITE);
        frame.drawFrame(host, new Canvas(collage), new Rect(0, 0, 100, 100));
        Bitmap corner = BitmapFactory.decodeStream(host.getAssets().open("frame/square_frame/corner.png"));
        assertEquals(corner.getPixel(0, 0), collage.getPixel(2, 2));
        assertEquals(Color.WHITE, collage.getPixel(50, 50));
    }

    @Test
    public void backgroundCategoryThenATiledBackground() {
        host.show(new BackgroundCategoryFragment());
        tap(panel(), 1);
        HListView list = (HListView) host.findViewById(R.id.backgroundList);
        assertEquals(2, list.getChildCount());
        tap(list, 1);
        BitmapDrawable background = (BitmapDrawable) last();
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
        Bitmap expected = BitmapFactory.decodeResource(host.getResources(), R.drawable.bg_gallery_2);
        assertEquals(expected.getPixel(0, 0), background.getBitmap().getPixel(0, 0));
        host.findViewById(R.id.wptab).performClick();
        assertEquals("tab", last());
    }

    @Test
    public void borderSlidersReportWidthCornerAndClear() {
        BorderCornerFragment fragment = new BorderCornerFragment();
        fragment.setArguments(new Bundle());
        host.show(fragment);
        View clear = host.findViewById(R.id.clearActionButton);
        assertFalse(clear.isEnabled());
        ((SeekBar) host.findViewById(R.id.borderSizeIntegerSeekBar)).setProgress(5);
        assertEquals("border 5/20", last());
        assertTrue(clear.isEnabled());
        ((SeekBar) host.findViewById(R.id.roundCornerSeekBar)).setProgress(30);
        assertEquals("corner 0.3", last());
        clear.performClick();
        assertEquals("clear", last());
    }

    @Test
    public void colorGridPreviewsUnderTheFingerAndPicksOnLift() {
        host.show(ColorPickerFragment.newInstance(7));
        ColorPickerGrid grid = (ColorPickerGrid) host.findViewById(R.id.colorGrid);
        View preview = host.findViewById(R.id.colorPreview);
        touch(grid, 12, MotionEvent.ACTION_DOWN);
        assertEquals("color 7 ff890016", last());
        assertEquals(View.VISIBLE, preview.getVisibility());
        touch(grid, 12, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(12).findViewById(R.id.currentIndex).getVisibility());
        host.findViewById(R.id.colorPicker).performClick();
        assertEquals("closed 7", last());
    }

    /**
     * An installed plugin app: its template index and sibling arrays are the given ones, its
     * previews plain drawables, its xml templates and assets those of this app.
     */
    public static void installPlugin(final Context context, final int[] templates, final int[] siblings) {
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        shadowOf(context.getPackageManager()).installPackage(info);
        Resources app = context.getResources();
        ShadowPackageManager.resources.put(PLUGIN, new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return name.equals("sticker_template_index") ? 1 : name.startsWith("template_sibling_") ? 2
                        : name.startsWith("preview_small_") ? 3 : super.getIdentifier(name, type, context.getPackageName());
            }

            @Override
            public int[] getIntArray(int id) {
                return id == 1 ? templates : siblings;
            }

            @Override
            public Drawable getDrawable(int id) {
                return new ColorDrawable(Color.BLUE);
            }
        });
    }

    @Test
    public void stickerTemplatesOfAPluginOnlyTheFirstTwoAreFree() {
        installPlugin(host, new int[] { 11, 12, 13 }, null);
        StickerPluginFragment fragment = new StickerPluginFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_sticker_plugin", new StickerPlugin(host, PLUGIN));
        fragment.setArguments(args);
        host.show(fragment);
        ViewGroup list = panel();
        assertEquals(3, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.lockView).getVisibility());
        tap(list, 1);
        assertEquals("template 12", last());
        tap(list, 2);
        assertEquals(1, host.log.size());
    }

    @Test
    public void siblingTemplatesListTheCurrentOneThenItsSiblings() {
        installPlugin(host, null, new int[] { 5, 9 });
        JigsawSiblingTemplateListFragment fragment = new JigsawSiblingTemplateListFragment();
        Bundle args = new Bundle();
        args.putString("extra_jigsaw_plugin_package_name", PLUGIN);
        args.putInt("extra_template_id", 3);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
        idle();
        HListView list = (HListView) host.findViewById(R.id.template_lst);
        assertEquals(3, list.getChildCount());
        tap(list, 2);
        assertEquals("sibling 9", last());
    }
}
