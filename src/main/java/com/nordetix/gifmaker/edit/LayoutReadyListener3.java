/*
 * One-shot layout callback. It unregisters itself from the edit menu's tree observer before
 * calling onEditMenuLaidOut, so the activity is told only on the first global layout.
 */
package com.nordetix.gifmaker.edit;

import android.view.ViewTreeObserver;

class LayoutReadyListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
  final TemplateCollageActivity activity;

  LayoutReadyListener3(TemplateCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    activity.mEditMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    activity.onEditMenuLaidOut();
  }
}
