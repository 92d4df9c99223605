/*
 * List adapter over a caller-supplied list of sticker items. Each row draws the item's locally
 * loaded preview and a lock icon that stays visible until the item is downloaded. Lock icons are
 * tagged with getNotLookedTag(id), so other code can find one by tag. The add, remove and index
 * helpers work directly on the shared list and do not refresh the view themselves.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.sticker.model.StickerItem;

import java.util.List;

public class StickerCateAdapter extends BaseAdapter {
    private List<StickerItem> stickers;
    private LayoutInflater inflater;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getSticker(position);
    }

    /**
     * For id 12 the tag reads "imageview_not_looked_12".
     */
    public static final String getNotLookedTag(int id) {
        return "imageview_not_looked_" + id;
    }

    public StickerCateAdapter(Context context, List<StickerItem> data) {
        inflater = LayoutInflater.from(context);
        stickers = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    public StickerItem getSticker(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getSticker(position).getStickerId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sticker_cate, parent, false);
        }
        StickerItem sticker = getSticker(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        // The entry whose id is Integer.MAX_VALUE is centered at its natural size; every other
        // preview is cropped to fill the cell.
        if (sticker.getStickerId() == Integer.MAX_VALUE) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageDrawable(sticker.loadPreview(context));
        ImageView lockView = (ImageView) convertView.findViewById(R.id.lock);
        lockView.setTag(getNotLookedTag(sticker.getStickerId()));
        lockView.setVisibility(sticker.isDownloaded() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public void addStickers(List<StickerItem> beans) {
        // New items go in at index 1, after the existing first entry. An empty list throws
        // IndexOutOfBoundsException here.
        stickers.addAll(1, beans);
    }

    public void removeStickers(List<StickerItem> deleted) {
        // Removes every occurrence of each given item, matched by equals.
        stickers.removeAll(deleted);
    }

    public int indexOfSticker(StickerItem sticker) {
        return stickers.indexOf(sticker);
    }
}
