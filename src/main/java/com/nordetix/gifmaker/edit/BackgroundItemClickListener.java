/*
 * Changes the free edit background when an entry in the background list is tapped. The new
 * background is either plain white or a drawable taken from the activity's backgroundResIds.
 */
package com.nordetix.gifmaker.edit;

import android.graphics.Color;
import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
   final FreeEditActivity activity;

   BackgroundItemClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Position 0 sets white, position 1 changes nothing, and every other
      // position indexes backgroundResIds.
      if(position == 0) {
         this.activity.backgroundView.setBackgroundColor(Color.WHITE);
      } else if(position != 1) {
         // The list position is used directly as the array index, so backgroundResIds needs at
         // least as many entries as the list has items. Entries 0 and 1 are never read.
         this.activity.backgroundView.setBackgroundResource(this.activity.backgroundResIds[position]);
      }

   }
}
