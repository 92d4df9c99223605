/*
 * Caches a font row's preview, three action buttons and progress bar so recycled rows skip
 * findViewById.
 */
package com.nordetix.gifmaker.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

class FontViewHolder {
  ImageView preview;
  Button downloadButton;
  Button cancelButton;
  Button doneButton;
  ProgressBar progressBar;
}
