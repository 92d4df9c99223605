/*
 * Grid adapter over a fixed array of image URLs, copied when constructed so later changes to the
 * caller's array do not alter the grid. Each cell loads its URL through the shared image loader
 * with disk caching and power-of-two downsampling. UrlImageListener shows a placeholder while a
 * cell loads. Item ids are just positions, since the URLs carry no numeric id.
 */
package com.nordetix.sticker.activity;

import com.nordetix.sticker.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Arrays;

class UrlImageAdapter extends BaseAdapter {
    final CatePreviewActivity activity;
    private String[] urls;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    public UrlImageAdapter(CatePreviewActivity activity, Context context, String[] urls) {
        this.activity = activity;
        // A null array throws NullPointerException here; StickThumbTask only builds this adapter
        // from a non-null result.
        this.urls = Arrays.copyOf(urls, urls.length);
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    public String getUrl(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        imageLoader.displayImage(getUrl(position), imageView, displayOptions, new UrlImageListener(this));

        return convertView;
    }
}
