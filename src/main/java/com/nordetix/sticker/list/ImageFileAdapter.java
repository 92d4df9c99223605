/*
 * Grid adapter that shows image files from an array of filesystem paths. getView reuses or
 * inflates sticker_item_layout and asks the Universal Image Loader singleton to load the path as a
 * file URI, downsampled by powers of two, while PlaceholderImageListener shows a placeholder
 * during loading. getItem returns the path string that StickerFolderFragment hands to its
 * callback.
 */
package com.nordetix.sticker.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nordetix.gifmaker.R;

public class ImageFileAdapter extends BaseAdapter {


    /**
     * IN_SAMPLE_POWER_OF_2 decodes at 1/2, 1/4 and so on of full size, keeping grid thumbnails
     * small in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();
    private String[] paths;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public ImageFileAdapter(Context context, String[] resPath) {
        super();
        paths = resPath;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    public String getPath(int position) {
        return paths[position];
    }

    /**
     * Every item reports id 0; the click handler works from the position instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.sticker_item_layout, parent, false);
        }
        ImageView stickerImage = (ImageView) convertView.findViewById(R.id.sticker_image);
        imageLoader.displayImage(toFileUri(position), stickerImage,
                options, new PlaceholderImageListener(this));
        return convertView;
    }

    private String toFileUri(int position) {
        return "file:///" + getPath(position);
    }
}
