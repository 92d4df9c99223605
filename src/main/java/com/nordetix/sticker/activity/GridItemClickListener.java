/*
 * Tapping a thumbnail shows that image in the activity's main view. It then highlights the
 * thumbnail in the strip and records the index in the activity.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import com.nordetix.gifmaker.font.ImageLoaderHelper;

import it.sephiroth.android.library.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridPreviewActivity activity;

    GridItemClickListener(GridPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes gridBean's image list, so the strip's data must be that same list
        // in the same order.
        ImageLoaderHelper.getInstance()
                .displayImage((String) activity.gridBean.getImgList().get(position), activity.mainImage);
        activity.thumbnailAdapter.setSelectedPosition(position);
        activity.selectedPosition = position;
    }
}
