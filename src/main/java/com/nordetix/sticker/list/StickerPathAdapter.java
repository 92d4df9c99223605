/*
 * Grid adapter over an array of sticker paths for StickerListFragment. getView reuses or inflates
 * sticker_item_layout and has the project's ImageLoader display the path with the photo library
 * icon as placeholder; getItem returns the path string the fragment's click handler casts.
 */
package com.nordetix.sticker.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.loader.ImageLoader;

class StickerPathAdapter extends BaseAdapter {
    final StickerListFragment fragment;
    private String[] paths;
    private LayoutInflater inflater;
    private ImageLoader stickerManager;

    public StickerPathAdapter(StickerListFragment fragment,Context context, String[] stickers) {
        this.fragment = fragment;
        this.paths = stickers;
        inflater = LayoutInflater.from(context);
        stickerManager = ImageLoader.getInstance(context);
    }

    public int getCount() {
        return paths.length;
    }

    public Object getItem(int position) {
        return getPath(position);
    }

    public String getPath(int position) {
        return paths[position];
    }

    /**
     * Always 0; clicks are resolved by position.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.sticker_item_layout, parent, false);
        }
        ImageView stickerImage = (ImageView) convertView.findViewById(R.id.sticker_image);
        stickerManager.displayImage(getPath(position), stickerImage, R.drawable.ic_photo_library_black_24dp);
        return convertView;
    }

}
