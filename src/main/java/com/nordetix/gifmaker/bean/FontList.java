/*
 * Pairs a list of fonts with a showNew flag. The list is stored and returned by reference, so
 * changes made through getList are visible to every holder of it.
 */
package com.nordetix.gifmaker.bean;

import java.util.ArrayList;

public class FontList {
    private ArrayList<FontBean> mList;
    private boolean showNew;

    public FontList(ArrayList<FontBean> mList, boolean showNew) {
        this.mList = mList;
        this.showNew = showNew;
    }

    public ArrayList<FontBean> getList() {
        return mList;
    }

    public void setList(ArrayList<FontBean> mList) {
        this.mList = mList;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }
}
