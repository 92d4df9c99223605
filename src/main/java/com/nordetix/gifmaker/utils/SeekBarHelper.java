/*
 * Each method logs one fixed event under the "seekbar" category. The slider events name only the
 * control, not its value, and the ratio events name the aspect ratio that was picked.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * The collage editor's seek bar and ratio events, each logged through AnalyticsUtils.
 */
public class SeekBarHelper {

    /**
     * No value is passed in, so the event records that the block scale changed but not what it
     * changed to.
     */
    public static void onBlockScaleChanged(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "block_scale");
    }

    public static void onRoundChanged(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "round");
    }

    public static void onScaleChanged(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "scale");
    }

    public static void onShadowChanged(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "shadow");
    }

    /**
     * The ratio events use the same "seekbar" category as the slider events, so the two kinds are
     * counted together.
     */
    public static void onRatio1x1(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "ratio_1x1");
    }

    public static void onRatio3x4(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "ratio_3x4");
    }

    public static void onRatio4x3(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "ratio_4x3");
    }

    public static void onRatio9x16(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "ratio_9x16");
    }

    public static void onRatio16x9(Context context) {
        AnalyticsUtils.logEvent(context, "seekbar", "ratio_16x9");
    }
}
