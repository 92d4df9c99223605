/*
 * Holds a recent-font row's preview and delete button. FontListAdapter2.getView stores it as the
 * row view's tag.
 */
package com.nordetix.gifmaker.fragment;

import android.widget.Button;
import android.widget.ImageView;

class FontViewHolder2 {

    final FontListAdapter2 adapter;
    Button   deleteButton;
    ImageView preview;

    FontViewHolder2(FontListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }


}
