/*
 * Adapter for the sticker management list, where each row loads the item's remote thumbnail and
 * carries a delete button. The adapter itself listens to every button. It reads the sticker stored
 * in the button's tag and asks the manager activity to confirm. removeSticker drops a row and
 * refreshes only if the item was in the list. Thumbnails use disk caching, and
 * StickerManageImageListener shows a placeholder while they load.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.net.http.ImageDisplayer;
import com.nordetix.sticker.model.StickerItem;

import java.util.List;

class StickerManageAdapter extends BaseAdapter implements View.OnClickListener {
    final ManagerActivity activity;
    private List<StickerItem> stickers;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Unlike the new-sticker adapter's options, memory caching is not enabled here.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .displayer(new ImageDisplayer())
            .cacheOnDisk(true)
            .build();


    @Override
    public Object getItem(int position) {
        return getSticker(position);
    }

    public StickerManageAdapter(ManagerActivity activity, Context context, List<StickerItem> stickers) {
        this.activity = activity;
        this.stickers = stickers;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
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
            convertView = inflater.inflate(R.layout.item_manage_sticker, parent, false);
        }
        StickerItem sticker = getSticker(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        imageLoader.displayImage(sticker.getThumbnailUrl(), imageView, displayOptions, new StickerManageImageListener(this));
        ImageButton imageButton = (ImageButton) convertView.findViewById(R.id.btn_delete);
        // One listener serves all rows. The tag is set again on every bind, so a recycled button
        // acts on its current item, not the one it first showed.
        imageButton.setOnClickListener(this);
        imageButton.setTag(sticker);
        return convertView;
    }

    public void removeSticker(StickerItem bean) {
        if (stickers.remove(bean)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        activity.confirmDelete((StickerItem) view.getTag());
    }
}
