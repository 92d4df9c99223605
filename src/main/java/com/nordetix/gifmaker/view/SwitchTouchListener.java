/*
 * Touch listener that SwitchButton installs on itself. onTouch returns false, so events still
 * reach SwitchButton.onTouchEvent.
 */
package com.nordetix.gifmaker.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {

  final SwitchButton button;

  SwitchTouchListener(SwitchButton button) {
    super();
    this.button = button;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return false;
  }
}
