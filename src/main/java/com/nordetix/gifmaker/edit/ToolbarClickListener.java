/*
 * Dispatches toolbar clicks by view id. The close button hides the text toolbar, and the edit-text
 * button opens editing of the selected text sticker. Any other id is treated as a menu radio
 * button.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.model.TextSticker;

class ToolbarClickListener implements View.OnClickListener {
    final EditActivity activity;

    ToolbarClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                EditActivity.showTextToolBar(activity, false);
                break;
            // Java matches cases by value, so only ids other than btn_close and btn_edit_text
            // reach this label. A click on the already checked button reapplies its menu only
            // while allowMenuReclick is set. Any other click sets the flag, so a later click on
            // that button reapplies it, and RadioCheckListener clears the flag after a check
            // change.
            default:
                if (v.getId() == activity.menuGroup.getCheckedRadioButtonId() && activity.allowMenuReclick) {
                    activity.onMenuChecked(v.getId());
                } else {
                    activity.allowMenuReclick = true;
                }
                break;
            case R.id.btn_edit_text:
                activity.resetToolPanels();
                activity.resetStickerPanels();
                // The cast to TextSticker relies on isSelectedText being true only when the
                // selected sticker is a text sticker.
                if (activity.stickerLayout.isSelectedText()) {
                    TextSticker currentSticker = (TextSticker) activity.getSelectedSticker();
                    String currentContent = currentSticker.getText();
                    int gravity = currentSticker.getGravity();
                    EditActivity.editSelectedText(activity, currentContent, gravity);
                }
                break;
        }
    }
}
