/*
 * Shows a list of image paths in a ViewPager opened at EXTRA_POSITION. The list comes from
 * EXTRA_IMAGE_LIST or, when that extra is missing, is a one-entry list built from
 * EXTRA_IMAGE_PATH. The pager adapter, the page listener and the delete dialog's button listeners
 * are separate classes handed this activity, so they can reach its package-private fields. On
 * back, the dirty flag decides the result code.
 */
package com.nordetix.sticker.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nordetix.gifmaker.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Pages through the saved GIFs (the list GifListFragment passes), starting at the tapped one. The
 * delete button asks, then deletes the GIF on screen; back returns RESULT_EDITED when something was
 * deleted, so the grid rescans.
 */
public class PhotoEditActivity extends BaseActivityAppCompat {
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_IMAGE_LIST = "extra_image_list";
    /**
     * RESULT_FIRST_USER is 1, so this value is 2; when it is not set, the caller sees the default
     * RESULT_CANCELED.
     */
    public static final int RESULT_EDITED = RESULT_FIRST_USER + 1;

    List<String> imagePaths;
    int currentPosition;
    boolean dirty;
    PagerAdapter pagerAdapter;
    Queue<View> viewPool = new LinkedList<>();
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        contentView = findViewById(R.id.id_edit_photo_preview_vp);
        // Null when the extra is absent, which selects the single-image path below.
        imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
            imagePaths.add(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        }
        // Defaults to 0, the first page.
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ViewPager viewPager = (ViewPager) contentView;
        pagerAdapter = new PhotoPagerAdapter(this);
        // The adapter goes in before setCurrentItem because ViewPager ignores a page change while
        // it has no adapter or no items.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        viewPager.setCurrentItem(currentPosition);
        findViewById(R.id.id_edit_photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PhotoEditActivity.this)
                        .setMessage(R.string.dialog_delete_photo)
                        .setPositiveButton(R.string.button_delete, new DeletePhotoClickListener(PhotoEditActivity.this))
                        .setNegativeButton(R.string.button_cancel, new PhotoEditNoopListener(PhotoEditActivity.this))
                        .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // receives RESULT_CANCELED.
        if (dirty) {
            setResult(RESULT_EDITED);
        }
        super.onBackPressed();
    }
}
