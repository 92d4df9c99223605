/*
 * Switches tabs when the bottom tab group's check changes. It then clears tabClickArmed, so
 * BottomBarClickListener treats the click that caused this change as arming only.
 */
package com.nordetix.gifmaker.edit;

import android.widget.RadioGroup;

class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
   final FreeEditActivity activity;

   ModeCheckedListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(RadioGroup radioGroup, int id) {
      this.activity.switchTab(id);
      this.activity.tabClickArmed = false;
   }
}
