/*
 * Describes one group in a background picker: its kind (default, color or image), an id, a label,
 * an icon given as a path or resource id, and whether it is packaged. getBgList returns a new list
 * of the two built-in groups on each call.
 */
package com.nordetix.gifmaker.bean;

import android.content.Context;

import com.nordetix.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundCategory {

    /**
     * Values stored as backgroundCategory; getBgList also reuses them as cateId.
     */
    public static final int BACKGROUND_CATE_DEFAULT = -1;
    public static final int BACKGROUND_CATE_COLOR = 0;
    public static final int BACKGROUND_CATE_IMAGE = 1;

    private String cateName;
    private String cateIconPath;
    private int cateIconResId;
    /**
     * The true initializer is always overwritten by the constructor argument.
     */
    private boolean isPackaged = true;
    private int backgroundCategory;
    private int cateId;

    public BackgroundCategory(int backgroundCategory, int cateId, String cateName, String cateIconPath, boolean isPackaged,
                              int cateIconResId) {
        super();
        this.backgroundCategory = backgroundCategory;
        this.cateName = cateName;
        this.cateIconPath = cateIconPath;
        this.isPackaged = isPackaged;
        this.cateIconResId = cateIconResId;
        this.cateId = cateId;
    }

    public int getBackgroundCategory() {
        return backgroundCategory;
    }

    public int getCateId() {
        return cateId;
    }

    /**
     * @return the cateName
     */
    public String getCateName() {
        return cateName;
    }

    /**
     * @return the cateIconPath
     */
    public String getCateIconPath() {
        return cateIconPath;
    }

    /**
     * @return the isPackaged
     */
    public boolean isPackaged() {
        return isPackaged;
    }

    /**
     * @return the cateIconResId
     */
    public int getCateIconResId() {
        return cateIconResId;
    }

    /**
     * Builds exactly two entries, default then color, both labelled with the app name and with no
     * icon path. No image-kind entry is added here.
     */
    public static List<BackgroundCategory> getBgList(Context context) {
        List<BackgroundCategory> mList = new ArrayList<BackgroundCategory>();
        // Kind and id are both the kind constant, so this entry has id -1 and the next has id 0.
        mList.add(new BackgroundCategory(BACKGROUND_CATE_DEFAULT, BACKGROUND_CATE_DEFAULT, context.getString(R.string.app_name), null, true, R.drawable.batch_selector));
        mList.add(new BackgroundCategory(BACKGROUND_CATE_COLOR, BACKGROUND_CATE_COLOR, context.getString(R.string.app_name), null, true, R.drawable.palette_selector));
        return mList;
    }
}
