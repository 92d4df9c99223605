/*
 * Holds one background choice: a preview and a full resource, each given as a path and a resource
 * id, plus an optional ready-made Drawable. Values are set only in the constructor and read
 * through getters.
 */
package com.nordetix.gifmaker.bean;

import android.graphics.drawable.Drawable;

public class Background {

    private String previewPath;
    private String resPath;
    private int previewResId;
    private int resId;
    private Drawable background;

    /**
     * Argument order is preview path, preview id, full path, full id, drawable. Nothing is
     * checked, so any of them may be null or 0.
     */
    public Background(String previewPath, int previewResId, String resPath, int resId, Drawable background) {
        this.previewPath = previewPath;
        this.previewResId = previewResId;
        this.resPath = resPath;
        this.resId = resId;
        this.background = background;
    }

    /**
     * @return the background
     */
    public Drawable getBackground() {
        return background;
    }

    /**
     * @return the previewPath
     */
    public String getPreviewPath() {
        return previewPath;
    }

    /**
     * @return the previewResId
     */
    public int getPreviewResId() {
        return previewResId;
    }

    /**
     * @return the resPath
     */
    public String getResPath() {
        return resPath;
    }

    /**
     * @return the resId
     */
    public int getResId() {
        return resId;
    }

}
