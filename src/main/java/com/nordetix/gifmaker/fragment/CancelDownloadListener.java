/*
 * Positive-button handler for the cancel-download confirmation dialog. It looks up the download
 * task for the parent's font id and cancels it.
 */
package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;

import com.nordetix.gifmaker.bean.FontBean;

class CancelDownloadListener implements DialogInterface.OnClickListener {
  final FontActionClickListener parent;
  
  CancelDownloadListener(FontActionClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    FontBean font = parent.font;
    FontDownloadTask task = parent.fragment.findItemById(font.getId());
    // If no task is found for the id, the click has no effect.
    if (task != null) {
      task.cancel();
    }
  }
}
