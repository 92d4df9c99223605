/*
 * Background thread that fills the template database from raw XML once per template data version.
 * The stored version is an int in the "templateInfo" preferences. While it is below 10, both raw
 * template lists are parsed and written, and then 10 is saved, so later runs skip the work.
 */
package com.nordetix.gifmaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.TemplateXmlUtils;

import java.util.List;

class PreloadThread extends Thread {
    final MainPicActivity activity;

    PreloadThread(MainPicActivity mainPicActivity) {
        this.activity = mainPicActivity;
    }

    @Override
    public void run() {
        SharedPreferences sp = this.activity.getSharedPreferences("templateInfo", Context.MODE_PRIVATE);
        if (sp.getInt("templateVertion", 0) < 10) {
            long startTime = System.currentTimeMillis();
            List<Template> templates = TemplateXmlUtils.parseTemplates(MyApplication.getAppContext(), R.raw.batches);
            DatabaseHelper.getInstance(MyApplication.getAppContext()).instertOrUpdateTemplate(1080, templates);
            templates = TemplateXmlUtils.parseTemplatesWithSuffix(MyApplication.getAppContext(), R.raw.batches_frame);
            DatabaseHelper.getInstance(MyApplication.getAppContext()).instertOrUpdateTemplate(1660, templates);
            Editor editor = sp.edit();
            // The version is saved only after both database writes have returned, so if the thread
            // stops midway, the whole import runs again next time.
            editor.putInt("templateVertion", 10);
            editor.commit();
            Log.e("MainPicActivity", "......耗时=" + (System.currentTimeMillis() - startTime));
        }
    }
}
