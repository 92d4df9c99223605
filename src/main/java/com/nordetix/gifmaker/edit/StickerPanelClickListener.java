/*
 * Opens the sticker panel of an EditActivity. It sets the showing and editing flags and resets
 * other panels and the selection. It expands and shows the sticker list when the panel is hidden,
 * then refreshes the toolbar and bottom bar.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;

class StickerPanelClickListener implements
        View.OnClickListener {

    final EditActivity activity;

    StickerPanelClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.isPanelShowing = true;
        activity.isEditing = true;
        activity.resetPanels();
        activity.resetSelection();
        // Expanding the adapter and refreshing the list happen only when the panel is hidden, so a
        // click on an open panel leaves the list as it is.
        if (!activity.stickerPanel.isShown()) {
            activity.stickerAdapter.setExpanded(true);
            activity.stickerPanel.setVisibility(View.VISIBLE);
            activity.stickerListContainer.setVisibility(View.VISIBLE);
            activity.stickerAdapter.notifyDataSetChanged();
        }
        activity.updateToolbar();
        activity.updateBottomBar();
        EditToolHelper.onStickerPanelOpened(activity);

    }

}
