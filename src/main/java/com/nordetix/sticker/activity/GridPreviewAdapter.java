/*
 * Adapter for the horizontal thumbnail strip. Each row is forced to a square of thumbnail_size
 * pixels, and only the selected position shows a border. Image loading is delegated to the
 * activity. setSelectedPosition redraws every row, so the old border disappears when a new one
 * appears.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.sticker.adapter2.ItemViewHolder;
import com.nordetix.sticker.adapter.list.ListItemAdapter;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.List;

class GridPreviewAdapter extends ListItemAdapter<String> {
    AbsHListView.LayoutParams itemLayoutParams;
    final GridPreviewActivity activity;
    /**
     * A value of -1 matches no bound position, so no border is shown until a selection is made.
     */
    private int selectedPosition = -1;

    public GridPreviewAdapter(GridPreviewActivity activity, Context context, int layout, List<String> data) {
        super(context, layout, data);
        this.activity = activity;
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        itemLayoutParams = new AbsHListView.LayoutParams(size, size);
    }

    @Override
    public void bindItem(ItemViewHolder item, String data) {
        item.getRootView().setLayoutParams(itemLayoutParams);
        // Both branches set visibility because a recycled row keeps the previous item's border
        // state.
        if (item.getBoundPosition() == selectedPosition) {
            item.findView(R.id.view_border).setVisibility(View.VISIBLE);
        } else {
            item.findView(R.id.view_border).setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) item.findView(R.id.thumb_image);
        activity.loadImage(data, imageView);
    }

    public void setSelectedPosition(int selected) {
        selectedPosition = selected;
        notifyDataSetChanged();
    }
}
