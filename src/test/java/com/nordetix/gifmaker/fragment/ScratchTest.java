package com.nordetix.gifmaker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.nordetix.gifmaker.bean.NoCropFilter;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    public static class Host extends FragmentActivity implements OnFilterSelectedListener {
        NoCropFilter picked;
        @Override protected void onCreate(android.os.Bundle b) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(b);
            FrameLayout f = new FrameLayout(this); f.setId(123); setContentView(f);
            getSupportFragmentManager().beginTransaction().add(123, new FilterListFragment()).commitNow();
        }
        public void onFilterSelected(NoCropFilter filter) { picked = filter; }
    }

    @Test public void run() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HListView list = (HListView) host.findViewById(com.nordetix.gifmaker.R.id.list_filters);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("children " + list.getChildCount() + " w " + list.getWidth() + " h " + list.getHeight());
        View c = list.getChildAt(1);
        System.out.println("child1 " + c.getLeft() + " " + c.getWidth()+ " "+c.getHeight());
        list.performItemClick(c, 1, 1);
        System.out.println("picked " + host.picked.getFilterIndex());
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Bitmap out = host.picked.filterBitmap(host, b);
        System.out.println("out " + (out == b) + " " + out.getWidth() + "x" + out.getHeight() + " " + Integer.toHexString(out.getPixel(3,3)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        out = host.picked.filterBitmap(host, b);
        System.out.println("out0 " + (out == b) + " " + Integer.toHexString(out.getPixel(3,3)));
    }
}
