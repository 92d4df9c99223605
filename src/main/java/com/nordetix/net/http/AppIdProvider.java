package com.nordetix.net.http;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.LanguageUtils;
import com.nordetix.gifmaker.utils.PrefsUtils;

/**
 * The app's id on the maker's servers (manifest meta-data "appId"), and the ways out to other apps:
 * open an app, its store page, or a download URL.
 */
public class AppIdProvider {

    /** The edition that overrides the text editor's first style; this build is the regular one. */
    private static final boolean SPECIAL_EDITION = false;

    public static int getAppId(Context context) throws PackageManager.NameNotFoundException {
        return getAppId(context, context.getPackageName());
    }

    public static int getAppId(Context context, String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        return info.metaData == null ? 0 : info.metaData.getInt("appId");
    }

    public static String getLanguage() {
        return LanguageUtils.getLanguage();
    }

    public static boolean isSpecialEdition() {
        return SPECIAL_EDITION;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Height of the navigation bar that stands below the window, 0 where there is none. */
    public static int getSoftKeyHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Remembers when a package was last sent out to rate or share. */
    public static void recordPackage(Context context, String packageName) {
        PrefsUtils.putLong(context, "prefs", "record_" + packageName, System.currentTimeMillis());
    }

    /** Starts the installed app, or its store page when it is not installed. */
    public static void openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            openStorePage(context, packageName);
        }
    }

    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /** A promoted app's tap: the app when installed, else its download URL, else its store page. */
    public static void handleClick(Context context, String packageName, String downloadUrl) {
        if (DisplayUtils.isAppInstalled(context, packageName) || TextUtils.isEmpty(downloadUrl)) {
            openApp(context, packageName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
