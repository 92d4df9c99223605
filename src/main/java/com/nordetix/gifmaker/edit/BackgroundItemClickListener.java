package com.nordetix.gifmaker.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
   final FreeEditActivity activity;

   BackgroundItemClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Position 0 sets white (-1 is 0xFFFFFFFF), position 1 changes nothing, and every other
      // position indexes backgroundResIds.
      if(position == 0) {
         this.activity.backgroundView.setBackgroundColor(-1);
      } else if(position != 1) {
         this.activity.backgroundView.setBackgroundResource(this.activity.backgroundResIds[position]);
      }

   }
}
