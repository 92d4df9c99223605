package com.nordetix.gifmaker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.BackgroundCategory;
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

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    public static class Host extends Activity implements StickerHost, BackgroundHost, OnCategorySelectedListener, BorderAdjustListener, ColorPickerCallback {
        List<String> log = new ArrayList<>();
        @Override protected void onCreate(Bundle b) {
            setTheme(android.R.style.Theme_Material_Light);
            super.onCreate(b);
            FrameLayout f = new FrameLayout(this); f.setId(123); setContentView(f);
        }
        void show(android.app.Fragment fr) { getFragmentManager().beginTransaction().replace(123, fr).commitNow(); shadowOf(Looper.getMainLooper()).idle(); }
        public void onAddFrame() { log.add("add"); }
        public void onFrameSelected(FrameDecoration d) { log.add("frame " + d.getIndex()); }
        public void onBackgroundSelected(boolean p, BitmapDrawable bg) { log.add("bg " + p + " " + bg.getBitmap().getPixel(1,1)); }
        public void onBackgroundTabClick() { log.add("tab"); }
        public void onCategorySelected(BackgroundCategory c) { log.add("cat " + c.getCateId()); show(BackgroundFragment.newInstance(c)); }
        public void onRoundCornerChanged(float a) { log.add("corner " + a); }
        public void onBorderWidthChanged(int w, int m) { log.add("border " + w + "/" + m); }
        public void onClearClicked() { log.add("clear"); }
        public void onColorPicked(int rc, int color) { log.add("color " + rc + " " + Integer.toHexString(color)); }
        public void onColorPickerClosed(int rc) { log.add("closed " + rc); }
    }

    static void tap(View list, View child) {
        long t = SystemClock.uptimeMillis();
        int[] p = new int[2]; child.getLocationInWindow(p); int[] q = new int[2]; list.getLocationInWindow(q);
        float x = p[0] - q[0] + child.getWidth() / 2f, y = p[1] - q[1] + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void run() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.show(new FrameListFragment());
        HListView list = (HListView) ((FrameLayout) host.findViewById(123)).getChildAt(0);
        System.out.println("frames " + list.getChildCount() + " " + list.getWidth());
        tap(list, list.getChildAt(0)); tap(list, list.getChildAt(2));
        host.show(new BackgroundCategoryFragment());
        list = (HListView) ((FrameLayout) host.findViewById(123)).getChildAt(0);
        System.out.println("cats " + list.getChildCount());
        tap(list, list.getChildAt(1)); System.out.println(host.log);
        HListView bl = (HListView) host.findViewById(R.id.backgroundList);
        System.out.println("bgs " + bl.getChildCount());
        tap(bl, bl.getChildAt(1));
        host.findViewById(R.id.wptab).performClick();
        android.app.Fragment b = new BorderCornerFragment(); Bundle a = new Bundle(); a.putInt("param_key_current_boarder_width", 0); b.setArguments(a);
        host.show(b);
        SeekBar sb = (SeekBar) host.findViewById(R.id.borderSizeIntegerSeekBar);
        sb.setProgress(5);
        ((SeekBar) host.findViewById(R.id.roundCornerSeekBar)).setProgress(30);
        System.out.println("clear enabled " + host.findViewById(R.id.clearActionButton).isEnabled());
        host.findViewById(R.id.clearActionButton).performClick();
        host.show(ColorPickerFragment.newInstance(7));
        ColorPickerGrid g = (ColorPickerGrid) host.findViewById(R.id.colorGrid);
        System.out.println("grid " + g.getChildCount() + " " + g.getWidth() + "x" + g.getHeight());
        tap(g, g.getChildAt(12));
        host.findViewById(R.id.colorPicker).performClick();
        System.out.println(host.log);
    }
}
