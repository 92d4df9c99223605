/*
 * Builds a row of thumbnail tabs in the order of imagePaths and shows the tapped tab's drawable in
 * the large view. showImages merges each loaded map into drawableCache, rebuilds the tabs only for
 * paths that have a drawable, and then selects the first tab. onDataLoaded drops the cache first
 * when the data was replaced, so a replacing reload starts empty. getDrawables and getPaths expose
 * the same list and cache through ImageSource.
 */
package com.nordetix.gifmaker.imagespick;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.gifmaker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the full images of the paths in extra "extra_image_paths": one tab a picture, the chosen one large.
 * ThumbnailLoadTask loads them behind a dialog; a failure toasts and closes the screen. A data-loaded
 * broadcast loads them again. Leaving clears the camera temp folder.
 */
public class TabFrameActivity extends FragmentActivity implements DataLoader, ImageSource, View.OnClickListener {

    List<String> imagePaths;
    Map<String, BitmapDrawable> drawableCache;
    private DataLoadedReceiver receiver;
    private LinearLayout tabs;
    private ImageView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_frame);
        tabs = (LinearLayout) findViewById(R.id.tabs);
        content = (ImageView) findViewById(R.id.realtabcontent);
        // A missing extra becomes an empty list, so the loops over imagePaths need no null check.
        imagePaths = getIntent().getStringArrayListExtra("extra_image_paths");
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        // Unregistered again in onDestroy.
        receiver = new DataLoadedReceiver(this, this);
        new ThumbnailLoadTask(this, false).execute();
    }

    @Override
    public void onDataLoaded(boolean replaced) {
        // Dropping the cache means getDrawables returns null until the next showImages fills it
        // again.
        if (replaced) {
            drawableCache = null;
        }
        new ThumbnailLoadTask(this, replaced).execute();
    }

    void showImages(boolean replace, Map<String, BitmapDrawable> images) {
        // Without replace, new images join those already loaded, so an earlier load's drawables
        // stay shown.
        if (replace || drawableCache == null) {
            drawableCache = new LinkedHashMap<String, BitmapDrawable>();
        }
        drawableCache.putAll(images);
        // Tabs are rebuilt from scratch on every call, so a reload never adds duplicate tabs.
        tabs.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.thumb_bounds_size);
        int frame = getResources().getDimensionPixelSize(R.dimen.image_padding);
        for (String path : imagePaths) {
            // Paths with no drawable get no tab; for example, 3 paths with 2 loaded give 2 tabs.
            if (drawableCache.get(path) != null) {
                ImageView tab = new ImageView(this);
                tab.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                tab.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // the selected tab is framed in the accent colour
                tab.setBackgroundResource(R.drawable.tab_frame_background);
                tab.setPadding(frame, frame, frame, frame);
                tab.setCropToPadding(true);
                tab.setImageDrawable(drawableCache.get(path));
                // The tag carries the path back to onClick, which looks the drawable up again by
                // it.
                tab.setTag(path);
                tab.setOnClickListener(this);
                tabs.addView(tab);
            }
        }
        // Selecting through onClick both shows the picture and marks the tab; with no tabs, the
        // large view keeps what it showed before.
        if (tabs.getChildCount() > 0) {
            onClick(tabs.getChildAt(0));
        }
    }

    /** A tab: shows its picture large. */
    @Override
    public void onClick(View tab) {
        content.setImageDrawable(drawableCache.get((String) tab.getTag()));
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only the tapped tab ends up selected.
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == tab);
        }
    }

    void onImagesLoadFailed() {
        finish();
    }

    @Override
    public Map<String, BitmapDrawable> getDrawables() {
        // Null before the first load reaches showImages.
        return drawableCache;
    }

    @Override
    public List<String> getPaths() {
        return imagePaths;
    }

    @Override
    protected void onDestroy() {
        receiver.unregister(this);
        new TabFrameLoadThread(this).start();
        super.onDestroy();
    }
}
