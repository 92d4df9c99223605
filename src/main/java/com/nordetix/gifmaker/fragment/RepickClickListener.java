/*
 * Forwards each click on its bound view to the fragment's repick method, after
 * DebouncingOnClickListener has dropped repeat clicks that arrive too quickly.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepickClickListener extends DebouncingOnClickListener {
  final HeadMakerMenuFragment$$ViewBinder binder;
  final HeadMakerMenuFragment fragment;
  
  /**
   * The second argument is the fragment whose method every accepted click calls.
   */
  RepickClickListener(HeadMakerMenuFragment$$ViewBinder binder, HeadMakerMenuFragment finder) {
    this.binder = binder;
    this.fragment = finder;
  }
  
  @Override
  public void doClick(View view) {
    fragment.repick();
  }
}
