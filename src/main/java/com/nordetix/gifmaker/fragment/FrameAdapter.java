/*
 * Supplies the horizontal frame list with FrameDecoration items from a fixed array. For each
 * position it answers BaseImageAdapter's requests for a bitmap or an icon. Bitmaps are decoded
 * through the fragment's AssetManager for decorations marked as coming from assets. Positions 0
 * and 1 also report fixed drawable icons.
 */
package com.nordetix.gifmaker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.BaseImageAdapter;
import com.nordetix.gifmaker.decoration.FrameDecoration;

import java.io.IOException;
import java.io.InputStream;

class FrameAdapter extends BaseImageAdapter {

    final FrameListFragment fragment;

    private FrameDecoration[] items;

    @Override
    public Object getItem (int position) {
        // Returns the decoration itself, which FrameItemClickListener casts to FrameDecoration.
        return getItemAt(position);
    }

    public FrameAdapter (FrameListFragment fragment, Context context, FrameDecoration[] items) {
        super(context);
        this.fragment = fragment;
        this.items = items;
        setItemBackgroundResource(R.drawable.ic_launcher);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public int getCount () {
        return items.length;
    }

    public FrameDecoration getItemAt (int position) {
        return items[position];
    }

    @Override
    public long getItemId (int i) {
        // The id is the decoration's own index, not its list position.
        return getItemAt(i).getIndex();
    }

    public String getImagePath (int i) {
        return null;
    }

    @Override
    public Bitmap getItemBitmap (int position) {
        FrameDecoration decoration = getItemAt(position);
        Bitmap bitmap = null;
        // An empty or null name gives a null bitmap without touching the assets.
        if (!TextUtils.isEmpty(decoration.getName()))
            bitmap = loadBitmap(decoration);
        return bitmap;
    }

    private Bitmap loadBitmap (FrameDecoration decoration) {
        Bitmap bitmap = null;
        // Decorations not from assets always give null here.
        if (decoration.isFromAssets()) {
            // try-with-resources closes the stream; an IOException such as a missing asset is
            // printed and null is returned.
            try (InputStream in = fragment.assets.open(decoration.getName())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public int getItemIconResId (int position) {
        // Positions other than 0 and 1 return -1.
        if (position == 0) {
            return R.drawable.icon_add_gift_wall;
        } else if (position == 1) {
            return R.drawable.icon_white;
        }
        return -1;
    }
}
