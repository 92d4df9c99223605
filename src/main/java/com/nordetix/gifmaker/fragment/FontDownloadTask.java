/*
 * One font download. start derives a save path, asks the fragment's downloader to begin, and
 * registers the task in fragment.items under the returned key so it can later be found,
 * unregistered or cancelled.
 */
package com.nordetix.gifmaker.fragment;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.constants.AppConstants;

public class FontDownloadTask {
  
  final FontDownloadFragment fragment;
  
  FontBean font;
  private String taskKey;
  
  public FontDownloadTask(FontDownloadFragment fragment, FontBean font) {
    this.fragment = fragment;
    this.font = font;
  }
  
  public void start() {
    String url = font.getDownloadUrl();
    // The file keeps the URL's last path segment, e.g. "x/y/a.ttf" is saved as fontsDir + "a.ttf".
    String savePath = AppConstants.fontsDir + url.substring(url.lastIndexOf("/") + 1);
    taskKey = fragment.downloader.startDownload(url, savePath);
    // When no key is returned, the task is not registered and message 3 is posted instead.
    if (taskKey == null) {
      fragment.handler.sendMessage(fragment.handler.obtainMessage(3, this));
    } else {
      fragment.items.put(taskKey, this);
    }
  }
  
  public void unregister() {
    fragment.items.remove(taskKey);
  }
  
  public void cancel() {
    // Message 4 is posted only if the downloader reports that the cancel succeeded.
    if (fragment.downloader.cancelDownload(taskKey)) {
      fragment.handler.sendMessage(fragment.handler.obtainMessage(4, this));
    }
  }
}
