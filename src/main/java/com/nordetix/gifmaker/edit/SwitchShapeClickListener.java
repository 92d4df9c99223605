/*
 * Puts PipCollageActivity into shape-switch mode, marks the block being edited as the switch
 * source, and closes the block popup.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;

class SwitchShapeClickListener implements View.OnClickListener {
    final PipCollageActivity activity;

    SwitchShapeClickListener(PipCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is set even when no block is being edited; PopupDismissListener2 clears it when
        // a popup closes.
        this.activity.switchMode = true;
        JigsawBlockView blockView = this.activity.mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            // With no edit block, no block state changes, but the popup still closes.
            blockView.setBlockState(PieceType.SWITCH);
        }
        this.activity.dismissBlockPopup();
    }
}
