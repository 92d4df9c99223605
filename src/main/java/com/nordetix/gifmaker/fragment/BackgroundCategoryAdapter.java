/*
 * Feeds a list of BackgroundCategory items to BaseImageAdapter, answering each position's name, id
 * and icon resource from the category at that index; the item background resource is fixed once in
 * the constructor.
 */
package com.nordetix.gifmaker.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.BaseImageAdapter;
import com.nordetix.gifmaker.bean.BackgroundCategory;

import java.util.List;

/**
 * Category list for BackgroundCategoryFragment. Items use icon resources, not bitmaps.
 */
class BackgroundCategoryAdapter extends BaseImageAdapter {
    private List<BackgroundCategory> categories;
    final BackgroundCategoryFragment owner;

    /**
     * The list is kept by reference, so getCount and every getter read its current contents.
     */
    public BackgroundCategoryAdapter(BackgroundCategoryFragment fragment, Context context, List<BackgroundCategory> categories) {
        super(context);
        this.owner = fragment;
        this.categories = categories;
        this.setItemBackgroundResource(R.drawable.bg_picture_new_0);
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the category's own id, not the position, so two categories with the same id
        // report the same item id.
        return this.getCategory(position).getCateId();
    }

    @Override
    public String getItemName(int position) {
        return this.getCategory(position).getCateName();
    }

    @Override
    public Bitmap getItemBitmap(int position) {
        return null;
    }

    @Override
    public int getItemIconResId(int position) {
        return this.getCategory(position).getCateIconResId();
    }

    /**
     * No bounds check here; an out-of-range position fails inside List.get.
     */
    public BackgroundCategory getCategory(int position) {
        return this.categories.get(position);
    }
}
