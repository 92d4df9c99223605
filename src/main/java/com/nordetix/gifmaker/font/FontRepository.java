/*
 * Singleton, created on first use, that reads and writes font records in the database and keeps
 * FontListLoader's list in step. saveFont removes the font from that loader before updating the
 * database. deleteFont sets status 1 first, so both the loader and the stored row carry it.
 * getFontList2 pairs the database list with FontUpdateChecker's new-fonts flag.
 */
package com.nordetix.gifmaker.font;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.net.FontUpdateChecker;

import java.util.ArrayList;

public class FontRepository {
    private static FontRepository instance;

    private FontRepository() {
    }

    public static FontRepository getInstance() {
        if (instance == null) {
            instance = new FontRepository();
        }
        return instance;
    }

    public FontList getFontList2() {
        return new FontList(DatabaseHelper.getInstance(MyApplication.getContext()).getFontList(0, true), FontUpdateChecker.getInstance().hasNewFonts());
    }

    public ArrayList<FontBean> getFonts(boolean includeRemote) {
        return DatabaseHelper.getInstance(MyApplication.getContext()).getFontList(0, true, includeRemote);
    }

    public void saveFont(FontBean font) {
        FontListLoader.getInstance().removeFont(font);
        DatabaseHelper.getInstance(MyApplication.getContext()).updateFont(font);
    }

    public void deleteFont(FontBean font) {
        font.setStatus(1);
        FontListLoader.getInstance().addFont(font);
        DatabaseHelper.getInstance(MyApplication.getContext()).updateFont(font);
    }
}
