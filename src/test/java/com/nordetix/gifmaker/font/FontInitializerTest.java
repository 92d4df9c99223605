/*
 * Calls init once, then polls the font_inited flag in the app_init_new preferences for up to 250 ×
 * 20 ms before checking anything, so the copying may run off the test thread. It then checks each
 * of the five fonts three ways: on disk, in the font table, and through TypefaceManager.
 */
package com.nordetix.gifmaker.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * First start (SelectTemplateActivity calls init): the bundled fonts land in GifMaker/.fonts/ and
 * in the font table.
 */
@RunWith(RobolectricTestRunner.class)
public class FontInitializerTest {

    @Test
    public void bundledFontsAreCopiedAndRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Storage must report mounted before init runs, since the fonts are copied to external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FontInitializer.getInstance().init(context);
        for (int i = 0; i < 250 && !PrefsStore.getBoolean(context, "app_init_new", "font_inited", false); i++) {
            Thread.sleep(20);
        }
        // A .nomedia file in the fonts folder keeps media scanners from listing the copied fonts.
        assertTrue(new File(AppConstants.fontsDir, ".nomedia").exists());
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        String[] files = {"Abel-Regular.ttf", "Abraham Lincoln.ttf", "AIRSTREA.ttf", "AlexBrush-Regular.ttf",
                "Allura-Regular.ttf"};
        for (int i = 0; i < files.length; i++) {
            File file = new File(AppConstants.fontsDir + files[i]);
            assertTrue(file.length() > 0);
            // The font ids are consecutive from 10000, in the order of the files array above; a
            // different copy order fails on the path check.
            FontBean font = db.getFontById(10000 + i);
            assertNotNull(font);
            assertEquals(file.getPath(), font.getFilePath());
            assertTrue(font.isTextFont());
            assertEquals(0, font.getStatus());
            // Loading each recorded path as a Typeface shows the copied bytes form a usable font.
            assertNotNull(TypefaceManager.loadTypeface(context, font.getFilePath()));
        }
    }
}
