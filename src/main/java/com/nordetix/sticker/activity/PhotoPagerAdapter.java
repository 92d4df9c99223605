/*
 * Pager adapter that shows the editor's image paths as zoomable image views and recycles the views
 * through the activity's pool. GIF paths become animated drawables, and other files are decoded to
 * bitmaps sized to the content view. destroyItem frees a GIF's drawable and returns the view to
 * the pool. instantiateItem takes a view from the pool before creating a new one. getItemPosition
 * reports every page as changed, so a deletion rebuilds all pages.
 */
package com.nordetix.sticker.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.view.MatrixImageView;
import com.nordetix.sticker.media.ImageFileUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class PhotoPagerAdapter extends PagerAdapter {
    final PhotoEditActivity activity;

    PhotoPagerAdapter(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MatrixImageView imageView;
        // A pooled view is reset so the zoom of the page it last showed does not carry over.
        if (activity.viewPool.size() > 0) {
            imageView = (MatrixImageView) activity.viewPool.remove();
            imageView.reset();
        } else {
            imageView = new MatrixImageView(activity);
        }
        String path = (String) activity.imagePaths.get(position);
        // The extension check is case-insensitive, so "A.GIF" is also animated.
        if (path.toLowerCase().endsWith(".gif")) {
            try {
                imageView.setImageDrawable(new GifDrawable(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageBitmap(ImageFileUtils.decodeSampledBitmap(path,
                    activity.contentView.getMeasuredWidth(),
                    activity.contentView.getMeasuredHeight()));
        }
        imageView.setTag(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MatrixImageView imageView = (MatrixImageView) object;
        Drawable d = imageView.getDrawable();
        container.removeView(imageView);
        if (d instanceof GifDrawable) {
            ((GifDrawable) d).recycle();
            System.out.println("recycle gif");
        }
        activity.viewPool.add(imageView);
    }

    @Override
    public int getItemPosition(Object object) {
        Log.d("tag", "getItemPosition: " + ((MatrixImageView) object).getTag());
        // POSITION_NONE makes the pager destroy and recreate each page on notifyDataSetChanged, so
        // pages line up with shifted indices after a removal.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return activity.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
