/*
 * Records the collage editor's clicks and panel openings. Each method logs one fixed event name
 * under the category "edit" through AnalyticsUtils and does nothing else.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;

/**
 * The collage editor's tool and popup events, each logged through AnalyticsUtils.
 */
public class EditToolHelper {

    /**
     * The event name forms part of the log line, as "edit: image_edit".
     */
    public static void onImageEditClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "image_edit");
    }

    public static void onBlockResetClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "block_reset");
    }

    public static void onCancelClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "cancel");
    }

    public static void onClearClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "clear");
    }

    public static void onSelectModeClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "select_mode");
    }

    /**
     * edit_reset is kept apart from block_reset, which onBlockResetClick logs.
     */
    public static void onEditReset(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "edit_reset");
    }

    public static void onJigsawPanelOpened(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "jigsaw_panel");
    }

    public static void onMainPanelClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "main_panel");
    }

    public static void onToolPanelOpened(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "tool_panel");
    }

    public static void onSwapClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "swap");
    }

    /**
     * Logs sticker_panel; the other panel events are jigsaw_panel, main_panel and tool_panel.
     */
    public static void onStickerPanelOpened(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "sticker_panel");
    }

    public static void onEditItemsClick(Context context) {
        AnalyticsUtils.logEvent(context, "edit", "edit_items");
    }
}
