/*
 * Previews a GridBean passed as an extra: the first image is shown large, with a horizontal list
 * of all its images below. The adapter, GridItemClickListener and GridImageListener each receive
 * this activity to work with. loadImage sends an image through ImageLoaderHelper with
 * GridImageListener watching it. When the image list is empty, nothing is shown large and no
 * thumbnail is selected.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nordetix.gifmaker.bean.GridBean;
import com.nordetix.gifmaker.font.ImageLoaderHelper;
import com.nordetix.sticker.R;

import it.sephiroth.android.library.widget.HListView;

/**
 * Previews a GridBean (extra "grid"): a large image and a strip of thumbnails below it; a tap on a
 * thumbnail shows that image large.
 */
public class GridPreviewActivity extends Activity {

    public static final String EXTRA_GRID = "grid";

    GridBean gridBean;
    ImageView mainImage;
    GridPreviewAdapter thumbnailAdapter;
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_preview);
        gridBean = (GridBean) getIntent().getSerializableExtra(EXTRA_GRID);
        setTitle(gridBean.getName());
        mainImage = (ImageView) findViewById(R.id.id_filter_pre_iv_preview);
        HListView thumbnails = (HListView) findViewById(R.id.id_filter_pre_hlist);
        thumbnailAdapter = new GridPreviewAdapter(this, this, R.layout.item_grid_preview, gridBean.getImgList());
        thumbnails.setAdapter(thumbnailAdapter);
        thumbnails.setOnItemClickListener(new GridItemClickListener(this));
        // get(0) would throw on an empty list, so the first image and the selection are skipped in
        // that case.
        if (!gridBean.getImgList().isEmpty()) {
            loadImage(gridBean.getImgList().get(0), mainImage);
            thumbnailAdapter.setSelectedPosition(0);
        }
    }

    void loadImage(String url, ImageView imageView) {
        // Display options are passed as null; each load gets a new GridImageListener bound to this
        // activity.
        ImageLoaderHelper.getInstance().displayWithOptionsAndListener(url, imageView, null, new GridImageListener(this));
    }
}
