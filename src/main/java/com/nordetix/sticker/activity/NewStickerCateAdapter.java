/*
 * List adapter over a caller-supplied list of sticker items. Each row shows the item's remote
 * thumbnail, its name and a lock icon. Thumbnails go through the shared image loader with disk and
 * memory caching, and a listener supplies the placeholder. Each lock icon is tagged with
 * getTag(id), so code holding the list view can find an icon by tag and toggle it without
 * rebinding. Adds and removals edit the same list object the caller passed in, then refresh the
 * view.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.net.http.ImageDisplayer;
import com.nordetix.sticker.model.StickerItem;

import java.util.List;

class NewStickerCateAdapter extends BaseAdapter {
    private List<StickerItem> stickers;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * One options object is shared by every row. Memory and disk caching let rows scrolled back
     * into view redisplay without fetching again.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .displayer(new ImageDisplayer())
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    @Override
    public Object getItem(int position) {
        return getSticker(position);
    }

    public NewStickerCateAdapter(Context context, List<StickerItem> data) {
        stickers = data;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * For id 7 the tag is "tag_new_sticker_cate_7". Two items with the same id would share a tag.
     */
    public static final Object getTag(int stickerId) {
        return "tag_new_sticker_cate_" + stickerId;
    }

    public void removeSticker(StickerItem sticker) {
        // The view is refreshed only when the list actually held the item; matching uses the
        // item's equals.
        if (stickers.remove(sticker)) {
            notifyDataSetChanged();
        }
    }

    public void addStickers(List<StickerItem> newStickers) {
        stickers.addAll(newStickers);
        notifyDataSetChanged();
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
        // The row id is the sticker id rather than the position, so ids follow items when the list
        // changes.
        return getSticker(position).getStickerId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_sticker_cate, parent, false);
        }
        StickerItem sticker = getSticker(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        imageLoader.displayImage(sticker.getThumbnailUrl(), imageView, displayOptions,
                new NewStickerCateImageListener(this));

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        nameView.setText(sticker.getName());

        ImageView lockView = (ImageView) convertView.findViewById(R.id.lock);
        lockView.setTag(getTag(sticker.getStickerId()));
        // Visibility is set in both cases because recycled rows keep the previous item's lock
        // state.
        lockView.setVisibility(sticker.isLocked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
