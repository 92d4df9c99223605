/*
 * Negative-button handler for the cancel-download confirmation dialog; its empty onClick only lets
 * the dialog close.
 */
package com.nordetix.gifmaker.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final FontActionClickListener parent;
  
  CancelClickListener(FontActionClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
  
  }
}
