/*
 * Opens the tool panel of an EditActivity. It sets the showing and editing flags, resets other
 * panels and the selection, makes the tool panel visible and then refreshes the toolbar and bottom
 * bar.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class PanelOpenClickListener implements
        View.OnClickListener {

    final EditActivity activity;

    PanelOpenClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isPanelShowing = true;
        activity.isEditing = true;
        activity.resetPanels();
        activity.resetSelection();
        // Unlike the jigsaw listener, the panel is made visible before the bars are refreshed.
        if (!activity.toolPanel.isShown()) {
            activity.toolPanel.setVisibility(View.VISIBLE);
        }
        activity.updateToolbar();
        activity.updateBottomBar();
        EditToolHelper.onToolPanelOpened(activity);

    }
}
