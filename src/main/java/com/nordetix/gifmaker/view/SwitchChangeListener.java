/*
 * Callback that SwitchButton calls with its new checked value after a drag or a click flips it.
 */
package com.nordetix.gifmaker.view;

public interface SwitchChangeListener {

  void onCheckedChanged(SwitchButton button, boolean checked);
}
