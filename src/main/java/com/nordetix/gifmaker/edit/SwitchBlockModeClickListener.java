/*
 * Click handler that enters block-switching mode. It sets the activity's switching flag, marks the
 * block being edited with the SWITCH state, and then dismisses the popup.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.shapejigsaw.model.PieceType;

class SwitchBlockModeClickListener implements View.OnClickListener {
  final TemplateCollageActivity activity;

  SwitchBlockModeClickListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.isSwitchingBlock = true;
    activity.mShapeJigsawView.getEditBlockView().setBlockState(PieceType.SWITCH);
    activity.dismissPopup();
  }
}
