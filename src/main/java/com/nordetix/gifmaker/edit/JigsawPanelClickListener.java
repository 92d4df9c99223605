/*
 * Opens the jigsaw panel of an EditActivity. It marks the panel as showing and editing, resets
 * other panels and the selection, refreshes the toolbar and bottom bar, shows the panel and
 * switches the jigsaw view into SWITCH mode.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;
import com.nordetix.jigsaw.widget.EditMode;

class JigsawPanelClickListener implements
        View.OnClickListener {

    final EditActivity activity;

    JigsawPanelClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isPanelShowing = true;
        activity.isEditing = true;
        activity.resetPanels();
        activity.resetSelection();
        activity.updateToolbar();
        activity.updateBottomBar();
        // Visibility is set only when the panel is not already shown.
        if (!activity.jigsawPanel.isShown()) {
            activity.jigsawPanel.setVisibility(View.VISIBLE);
        }
        activity.jigsawView.setJigsawState(EditMode.SWITCH);
        EditToolHelper.onJigsawPanelOpened(activity);
    }
}
