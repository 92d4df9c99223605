/*
 * Click handler built on ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * It forwards each accepted click to the activity's rotate-right handler and holds the binder
 * passed in.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RotateRightClickListener2 extends DebouncingOnClickListener {
  final TemplateCollageActivity$$ViewBinder viewBinder;
  final TemplateCollageActivity activity;

  RotateRightClickListener2(TemplateCollageActivity$$ViewBinder binder, TemplateCollageActivity activity) {
    this.viewBinder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onRotateRightClick();
  }
}
