package com.nordetix.gifmaker.edit;

import android.graphics.Color;
import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class BackgroundItemClickListener2 implements AdapterView.OnItemClickListener {
  final EditActivity activity;

  BackgroundItemClickListener2(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Item 0 sets white and item 1 changes nothing. Other positions index
    // backgroundResIds, which must cover every position.
    if(position == 0) {
      this.activity.backgroundView.setBackgroundColor(Color.WHITE);
    } else if(position != 1) {
      this.activity.backgroundView.setBackgroundResource(this.activity.backgroundResIds[position]);
    }

  }
}
