/*
 * Leaves the app from the exit dialog by calling exitApp on the application object; the cast
 * throws ClassCastException if the application class is not MyApplication.
 */
package com.nordetix.gifmaker.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.nordetix.gifmaker.imagespick.MyApplication;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ExitAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication application = (MyApplication) activity.getApplication();
        application.exitApp();
    }
}
