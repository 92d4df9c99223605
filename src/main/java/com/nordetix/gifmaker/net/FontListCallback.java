/*
 * Callback for font lists, with one method per outcome: loaded, failed, or updated with a new
 * list.
 */
package com.nordetix.gifmaker.net;

import com.nordetix.gifmaker.bean.FontBean;

import java.util.ArrayList;

public interface FontListCallback {
    void onFontsLoaded(ArrayList<FontBean> fonts);

    void onFontsFailed();

    void onFontsUpdated(ArrayList<FontBean> fonts);
}
