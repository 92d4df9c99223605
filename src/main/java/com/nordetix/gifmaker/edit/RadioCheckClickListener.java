/*
 * Click handler for the menu radio buttons. A tap on the button that is already checked, while
 * reselectEnabled is true, hides the submenu, clears the check and resets the menu. Any other tap
 * only sets reselectEnabled to true.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

class RadioCheckClickListener implements View.OnClickListener {
  final EditActivity activity;

  RadioCheckClickListener(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    System.out.println("click..");
    if(view.getId() == activity.menuRadioGroup.getCheckedRadioButtonId() && activity.reselectEnabled) {
      System.out.println("yes");
      activity.hideSubMenu();
      activity.clearMenuCheck();
      activity.resetMenu();
    } else {
      System.out.println("no");
      activity.reselectEnabled = true;
    }

  }
}
