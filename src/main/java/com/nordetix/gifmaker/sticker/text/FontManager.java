/*
 * Singleton over DatabaseHelper font rows and FontListManager: it reads font lists from the
 * database and, on save or install, first updates the in-memory list and then writes the row back.
 */
package com.nordetix.gifmaker.sticker.text;

import android.util.Log;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.imagespick.MyApplication;

import java.util.ArrayList;

public class FontManager {
    private static FontManager instance;

    private FontManager() {
    }

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public FontList getAllFonts() {
        ArrayList<FontBean> list = DatabaseHelper.getInstance(MyApplication.getContext()).getFontList(0, true);
        // Bundles the rows with FontUpdateChecker's flag, so callers get the new-font state
        // together with the list.
        FontList fontList = new FontList(list, FontUpdateChecker.getInstance().hasNewFonts());
        Log.e("break", "fontList" + list.size());
        return fontList;
    }

    public ArrayList<FontBean> getFonts(boolean isLogin) {
        return DatabaseHelper.getInstance(MyApplication.getContext()).getFontList(0, true, isLogin);
    }

    public void saveFont(FontBean item) {
        FontListManager.getInstance().removeFont(item);
        DatabaseHelper.getInstance(MyApplication.getContext()).updateFont(item);
    }

    public void installFont(FontBean item) {
        // Status is set before both updates so the list and the database receive the same value.
        item.setStatus(1);
        FontListManager.getInstance().addFont(item);
        DatabaseHelper.getInstance(MyApplication.getContext()).updateFont(item);
    }

}
