package com.nordetix.sticker.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat base of the sticker screens. dialogAllowed is cleared app-wide once an ad was shown
 * (PluginListFragment.markAdShown).
 */
public class BaseActivityAppCompat extends AppCompatActivity {
    public static boolean dialogAllowed = true;
}
