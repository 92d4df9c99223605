/*
 * Click handler built on ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * It forwards each accepted click to the activity's vertical rotate handler and holds the binder
 * passed in.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RotateVerticalClickListener extends DebouncingOnClickListener {
  final TemplateCollageActivity$$ViewBinder viewBinder;
  final TemplateCollageActivity activity;

  RotateVerticalClickListener(TemplateCollageActivity$$ViewBinder binder,
      TemplateCollageActivity activity) {
    this.viewBinder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onRotateVerClick();
  }
}
