/*
 * Presents the owning fragment's list of Background items to the image-adapter base class, which
 * draws each item from its drawable. The list reference is shared with the fragment, not copied,
 * so when the fragment clears it the adapter's count drops to zero. Names, ids, icon resources and
 * bitmaps are not supplied: those methods return null or 0 for every position.
 */
package com.nordetix.gifmaker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nordetix.gifmaker.adapter.BaseImageAdapter;
import com.nordetix.gifmaker.bean.Background;

import java.util.List;

class BackgroundAdapter extends BaseImageAdapter {
    final BackgroundFragment owner;
    private List<Background> backgrounds;

    /**
     * data is a raw List stored as List<Background>, so an element that is not a Background fails
     * with a ClassCastException only when it is read.
     */
    public BackgroundAdapter(BackgroundFragment fragment, Context context, List data) {
        super(context);
        owner = fragment;
        backgrounds = data;
        setItemBackgroundResource(com.nordetix.gifmaker.R.drawable.pieceback);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public String getItemName(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Bitmap getItemBitmap(int position) {
        if (!owner.packaged) {
        }

        return null;
    }

    @Override
    public int getItemIconResId(int position) {
        return 0;
    }

    @Override
    public Drawable getItemDrawable(int position) {
        return getBackgroundAt(position).getBackground();
    }

    @Override
    public Object getItem(int position) {
        return getBackgroundAt(position);
    }

    public Background getBackgroundAt(int position) {
        return backgrounds.get(position);
    }
}
