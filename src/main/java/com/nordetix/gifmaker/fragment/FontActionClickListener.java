/*
 * Runs a font row's download (action 0) or cancel (action 1), whether it is triggered by a view
 * click or a dialog button. For a download, it checks the network, marks the font DOWNING at
 * progress 0 in DownloadManager, then builds a FontDownloadTask. It posts that task to the
 * fragment's handler with a message code chosen by the font's size and saved state. For a cancel,
 * it shows a confirmation dialog; its positive button cancels the running task through
 * CancelDownloadListener.
 */
package com.nordetix.gifmaker.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.font.DownloadManager;
import com.nordetix.gifmaker.font.DownloadStatus;
import com.nordetix.gifmaker.font.FontRepository;
import com.nordetix.gifmaker.imagespick.MyApplication;

class FontActionClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
  
  final FontDownloadFragment fragment;
  
  private int action;
  /**
   * CancelDownloadListener reads this field to find which font's task to cancel.
   */
  FontBean font;
  
  public FontActionClickListener(FontDownloadFragment fragment, int action, FontBean font) {
    this.fragment = fragment;
    this.action = action;
    this.font = font;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The button index is ignored, so any dialog button runs the same action.
    performAction(action);
  }
  
  @Override
  public void onClick(View view) {
    performAction(action);
  }
  
  private void performAction(int action) {
    switch (action) {
      case 0:
        // Without a network, nothing happens and the font's download state is left unchanged.
        if (fragment.isNetworkReady()) {
          String fontId = String.valueOf(font.getId());
          // The state key is the font id as a string, the same key FontListAdapter uses to pick
          // the row's buttons.
          DownloadManager.getInstance().setState(fontId, DownloadStatus.DOWNING, 0, fragment.progressListener);
          downloadFont();
        }
        break;
      case 1:
        String message = fragment.getString(R.string.download_has_canceled);
        String ok = fragment.getString(R.string.ok);
        String cancel =fragment. getString(R.string.cancel);
        AlertDialog dialog = new AlertDialog.Builder(fragment.activity)
            .setMessage(message)
            .setPositiveButton(ok, new CancelDownloadListener(this))
            .setNegativeButton(cancel, new CancelClickListener(this))
            .create();
        dialog.show();
        break;
    }
  }
  
  private void downloadFont() {
    FontDownloadTask task = new FontDownloadTask(fragment, font);
    if (font.getSize() <= 0) {
      // A size of 0 or less posts message 3, the same code FontDownloadTask.start posts when no
      // download could be started.
      fragment.handler.sendMessage(fragment.handler.obtainMessage(3, task));
    } else {
      DatabaseHelper db = DatabaseHelper.getInstance(MyApplication.getContext());
      FontBean bean = db.getFontById(font.getId());
      if (bean == null) {// 没有被保存
        // A font not yet stored in the database posts message 0 with the task.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(0, task));
      } else {
        // A font already stored is marked again as a downloaded text font with status 0 and the
        // current time, saved through FontRepository, and then message 2 is posted.
        bean.setTextFont(true);
        bean.setDisplayName(font.getDisplayName());
        bean.setStatus(0);
        bean.setDownload(true);
        bean.setDownloadTime(System.currentTimeMillis());
        FontRepository fontRepository = FontRepository.getInstance();
        fontRepository.saveFont(bean);
        fragment.handler.sendMessage(fragment.handler.obtainMessage(
            2, task));
      }
    }
  }
}
