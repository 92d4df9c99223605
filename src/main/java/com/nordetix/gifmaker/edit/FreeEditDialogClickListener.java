/*
 * Handles the choice in FreeEditActivity's edit dialog, either resetting or restoring the edit,
 * then closing the panels and refreshing the toolbar and preview.
 */
package com.nordetix.gifmaker.edit;

import android.content.DialogInterface;

import com.nordetix.gifmaker.utils.EditToolHelper;

class FreeEditDialogClickListener implements DialogInterface.OnClickListener {
    final FreeEditActivity activity;

    FreeEditDialogClickListener(FreeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen item index: 0 discards the edit and reports the reset via
        // EditToolHelper, 1 restores the saved edit, and any other index changes nothing.
        switch (which) {
            case 0:
                this.activity.resetEdit();
                this.activity.hideEditPanels();
                this.activity.updateToolbar();
                this.activity.refreshPreview();

                EditToolHelper.onEditReset(this.activity);
                break;
            case 1:
                this.activity.restoreEdit();
                this.activity.hideEditPanels();
                this.activity.updateToolbar();
                this.activity.refreshPreview();
                break;
        }
        // The dialog is dismissed explicitly for every choice, including unmatched indices.
        dialog.dismiss();
    }
}
