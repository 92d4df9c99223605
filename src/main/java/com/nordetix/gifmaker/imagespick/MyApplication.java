package com.nordetix.gifmaker.imagespick;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gcm.RCGcmInapp;
import com.nordetix.gifmaker.ad.InAppNotificationOperation;
import com.nordetix.gifmaker.font.ImageLoaderHelper;
import com.nordetix.gifmaker.pushservice.AppPushConfig;
import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.rcfcmlibrary.data.PushRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The application: the shared context, the open activities that exitApp() closes, the server lists
 * cached by tag and the thumbnail cache.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    public static BitmapUtils imageCache;

    /** Server lists by tag (CommonPluginBean, LiveHDPaperBean). */
    public HashMap<String, Object> cache = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imageCache = BitmapUtils.getInstance(this);
        ImageLoaderHelper.getInstance().getImageLoader();
        PushRegistry.pushConfig = new AppPushConfig(this);
        RCGcmInapp.setOperation(new InAppNotificationOperation());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity, which ends the app. */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
