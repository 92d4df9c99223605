/*
 * Backs the Dropbox grid by showing each entry either as a folder icon with its name or as a
 * thumbnail. A thumbnail is looked up in a 20-entry access-ordered cache, then in a soft-reference
 * cache filled by that cache's evictions. If both miss, a placeholder is shown and a
 * ThumbnailLoader thread is started. The fragment's load threads swap entries in, and
 * refreshHandler redraws the grid on any message.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class DropboxImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ThumbnailState> entries;
    com.dropbox.client2.DropboxAPI<?> dropboxApi;
    private final int cacheSize = 20;
    HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * With accessOrder true, get moves an entry to the end, so ImageLruCache drops the least
     * recently used bitmap once the size passes 20 and moves it to softCache.
     */
    HashMap<String, Bitmap> bitmapCache = new ImageLruCache(this, cacheSize, 0.75F,
            true);
    Handler refreshHandler = new AdapterRefreshHandler(this);

    public DropboxImageAdapter(Context context, com.dropbox.client2.DropboxAPI<?> dropboxApi) {
        this.context = context;
        this.dropboxApi = dropboxApi;
        inflater = LayoutInflater.from(context);
    }

    public void setDropboxApi(com.dropbox.client2.DropboxAPI<?> dropboxApi) {
        this.dropboxApi = dropboxApi;
    }

    public void setEntries(List<ThumbnailState> entries)
    {
        this.entries = entries;
    }

    public List<ThumbnailState> getEntries()
    {
        return entries;
    }
    @Override
    public int getCount() {
        // entries stays null until the first folder load, which gives an empty grid.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the entry; the fragment reads entries through
        // getEntries instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailState item = (ThumbnailState) entries.get(position);
        com.dropbox.client2.DropboxAPI.Entry dropboxEntry = item.getEntry();

        ImageViewHolder holder;
        // A recycled view keeps its ImageViewHolder in its tag, so findViewById runs only for
        // newly inflated cells.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, parent, false);
            holder = new ImageViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        if (!dropboxEntry.isDir) {
            // The title is hidden here because a recycled cell may have shown a folder name.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.titleView.setVisibility(TextView.GONE);

            Bitmap bitmap = (Bitmap) bitmapCache.get(dropboxEntry.path);

            if (bitmap == null) {
                SoftReference<Bitmap> softResult = softCache.get(dropboxEntry.path) == null ? null : softCache.get(dropboxEntry.path);
                // This local shadows the field; it holds the bitmap from the soft reference, which
                // the collector may already have cleared.
                Bitmap bitmapCache = softResult == null ? null : (Bitmap) softResult.get();
                if (bitmapCache == null) {
                    holder.imageView.setImageResource(R.drawable.snowy_country4_small);
                    // An entry whose getLoading is true gets only the placeholder, and no further
                    // loader thread is started for it.
                    if (((ThumbnailState) entries.get(position)).getLoading())

                        return convertView;
                    try {
                        new ThumbnailLoader(this, item).start();
                    } catch(OutOfMemoryError error){
                        error.printStackTrace();
                    }
                } else {
                    holder.imageView.setImageBitmap(bitmapCache);
                }
            } else {
                holder.imageView.setImageBitmap(bitmap);
            }

        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.titleView.setVisibility(TextView.VISIBLE);
            holder.titleView.setText(dropboxEntry.fileName());
            holder.imageView.setImageResource(R.drawable.icon_dropbox_folder);
        }

        return convertView;
    }



}
