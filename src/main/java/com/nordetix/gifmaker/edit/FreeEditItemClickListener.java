/*
 * Handles taps in the free edit item list. In select mode the tapped item goes to
 * selectItemForEdit. Otherwise it becomes selectedItem and is applied with selectItem, and its
 * position is stored and passed to the adapter so the list redraws its highlight.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class FreeEditItemClickListener implements AdapterView.OnItemClickListener {
   final FreeEditActivity activity;

   FreeEditItemClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int pos, long id) {
      if(this.activity.isSelectMode) {
         // Select mode leaves selectedIndex and the adapter's highlight unchanged.
         FreeEditActivity.selectItemForEdit(this.activity, this.activity.items[pos]);
      } else {
         this.activity.selectedItem = this.activity.items[pos];
         FreeEditActivity.selectItem(this.activity, this.activity.items[pos]);
         this.activity.selectedIndex = pos;
         this.activity.itemAdapter.setSelectedIndex(this.activity.selectedIndex);
         this.activity.itemAdapter.notifyDataSetChanged();
      }
   }
}
