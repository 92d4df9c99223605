/*
 * Click listener that TestActivity$$ViewBinder installs on the confirm button; ButterKnife's
 * DebouncingOnClickListener drops repeat clicks that arrive in quick succession, and each accepted
 * click calls TestActivity.unzip.
 */
package com.nordetix.gifmaker.test;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnzipClickListener extends DebouncingOnClickListener {
  final TestActivity$$ViewBinder binder;
  final TestActivity activity;

  UnzipClickListener(TestActivity$$ViewBinder binder, TestActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.unzip();
  }
}
