/*
 * Describes one selectable filter by index, preview image and name, and turns the index into a
 * filter object applied to a bitmap. getFilter gives a NativeFilter for the indices named in its
 * comment; every other index, negatives included, goes to BaseFilter.create with the shared OPTS.
 * filterBitmap builds a filter on each call and applies it with false as the third argument.
 */
package com.nordetix.gifmaker.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.core.BaseFilter;
import com.nordetix.filter.core.FilterOptions;
import com.nordetix.filter.core.FilterOptionsBuilder;
import com.nordetix.filter.jni.NativeFilter;
import com.nordetix.gifmaker.utils.FilterOptionsProvider;

import java.io.IOException;

import org.json.JSONException;

public class NoCropFilter {

    /**
     * Built once at class load and shared by every instance and every BaseFilter.create call.
     */
    public static final FilterOptions OPTS = new FilterOptionsBuilder()
            .setReader(new FilterOptionsProvider()).build();
    private int filterIndex;
    private int previewResId;
    private int nameResId;

    public NoCropFilter(int filterIndex, int previewResId, int nameResId) {
        super();
        this.filterIndex = filterIndex;
        this.previewResId = previewResId;
        this.nameResId = nameResId;
    }

    /**
     * @return the filterIndex
     */
    public int getFilterIndex() {
        return filterIndex;
    }

    /**
     * @return the previewResId
     */
    public int getPreviewResId() {
        return previewResId;
    }

    /**
     * @return the nameResId
     */
    public int getNameResId() {
        return nameResId;
    }

    public Bitmap filterBitmap(Context context, Bitmap srcBitmap) throws IOException, JSONException {
        BaseFilter filter = getFilter(context);
        // IOException and JSONException from filter creation propagate to the caller.
        return filter.apply(context, srcBitmap, false);
    }

    public BaseFilter getFilter(Context context) throws IOException, JSONException {
        BaseFilter filter = null;
        // index 0 and indices from 1000 on use the native filter
        if (filterIndex < 1000 && filterIndex != 0)
            filter = BaseFilter.create(context, filterIndex, OPTS);
        else {
            filter = new NativeFilter(filterIndex);
        }
        return filter;
    }
}
