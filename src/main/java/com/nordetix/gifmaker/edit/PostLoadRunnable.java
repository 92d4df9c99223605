/*
 * Runnable posted by LoadTemplateTask that hides the progress indicator of the task's activity.
 */
package com.nordetix.gifmaker.edit;

class PostLoadRunnable implements Runnable {
  final LoadTemplateTask task;

  PostLoadRunnable(LoadTemplateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.hideProgress();
  }
}
