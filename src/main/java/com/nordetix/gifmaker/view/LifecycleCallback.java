/*
 * Callback interface with an onStart hook and an onStop hook and no state.
 */
package com.nordetix.gifmaker.view;

public interface LifecycleCallback {

  void onStart();

  void onStop();
}
