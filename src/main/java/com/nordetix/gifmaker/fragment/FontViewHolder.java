package com.nordetix.gifmaker.fragment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Child views of one font row, stored as the row view's tag by FontListAdapter.
 */
class FontViewHolder {
  ImageView preview;
  ImageButton downloadButton;
  ImageButton cancelButton;
  ImageButton doneButton;
  ProgressBar progressBar;
}
