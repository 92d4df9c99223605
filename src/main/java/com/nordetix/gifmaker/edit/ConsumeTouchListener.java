/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and its own touch handling never runs.
 */
package com.nordetix.gifmaker.edit;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
  final TemplateCollageActivity activity;

  ConsumeTouchListener(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return true;
  }
}
