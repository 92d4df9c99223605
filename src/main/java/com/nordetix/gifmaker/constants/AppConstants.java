/*
 * Collects the external-storage paths the app writes under, plus a few mutable globals for the
 * rating prompt, a feature switch and text sizing. The path fields are computed once, when the
 * class loads, from the external storage root. getCameraTempDir builds a per-package path on
 * demand. initTextSize recomputes textSize from the display metrics and needs the application
 * instance to exist.
 */
package com.nordetix.gifmaker.constants;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nordetix.gifmaker.imagespick.MyApplication;

import java.io.File;

public class AppConstants {
    /**
     * rootDir has no trailing slash and gifMakerDir has one, so names added to rootDir need a
     * leading slash, as downloadDir shows.
     */
    public static final String cameraDir = Environment.getExternalStorageDirectory().toString() + "/GifMaker/.camera";
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/GifMaker";
    public static final String gifMakerDir = Environment.getExternalStorageDirectory() + "/GifMaker/";
    // 贴纸图标文件保存的sdcard路径
    public static final String stickerDir = gifMakerDir + ".sticker/";
    // db4o 数据库文件路径
    public static final String databasePath = gifMakerDir + "databaseFile.db4o";
    // 字体文件保存的sdcard路径
    public static final String fontsDir = gifMakerDir + ".fonts/";
    //gif文件保存的sdcard路径
    public static final String gifDir = gifMakerDir + "GifMaker/";
    //背景文件保存的sdcard路径
    public static final String backgroundsDir = gifMakerDir + ".backgrounds/";
    //临时文件保存的sdcard路径
    public static final String tempDir = gifMakerDir + ".temp/";
    //zip文件保存的sdcard路径
    public static final String zipDir = gifMakerDir + "zip/";

    public static final String downloadDir = rootDir + "/download/";

    /**
     * Builds <external root>/GifMaker/<package name>/temp without creating it, and returns null
     * after logging if any step throws.
     */
    public static final String getCameraTempDir(Context context) {
        String result = null;
        try {
            File path = Environment.getExternalStorageDirectory();
            String pgName = context.getPackageName();
            File absoluteDir = new File(path.getAbsolutePath() + "/GifMaker/" + pgName + "/temp/");
            result = absoluteDir.getAbsolutePath();
        } catch (Exception e) {
            Log.e("getCameraTempDir", "error", e);
        }
        return result;
    }

    public static boolean rateEnabled = true;
    public static String rateKey = "IS_ALERDAY_RATE";
    public static int textSize = 20;
    public static float textScale = 20;

    public static boolean featureFlag = false;

    public static void initTextSize() {
        DisplayMetrics dm = new DisplayMetrics();
        DisplayMetrics metrics = MyApplication.getInstance().getResources().getDisplayMetrics();
        float density = metrics.density;
        int highDp = metrics.heightPixels;

        // 5 * highDp * 3 is integer math, and dividing by density makes it a float. Example: 1920
        // px at density 3 gives 28800 / 3 / 1920 = 5.0, floor 5, times 4 = 20. At 720 px and
        // density 1.5 it gives 3.75, floor 3, so 12. The result is always a multiple of 4.
        textSize = (int) (Math.floor((float) (5 * highDp * 3 / density / 1920)) * 4);
        textScale = textSize;
        Log.e("Constants" + (float) (5 * highDp * 3 / density / 1920), "..." + textScale);
    }
}
