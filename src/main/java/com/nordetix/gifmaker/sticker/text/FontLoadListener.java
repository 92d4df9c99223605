/*
 * Callback interface for font list outcomes: a first load, a failure and an updated list.
 */
package com.nordetix.gifmaker.sticker.text;

import com.nordetix.gifmaker.bean.FontBean;

import java.util.ArrayList;

public interface FontLoadListener {

	void onFontsLoaded(ArrayList<FontBean> fonts);

	void onLoadFailed();

	void onFontsUpdated(ArrayList<FontBean> fonts);

}
