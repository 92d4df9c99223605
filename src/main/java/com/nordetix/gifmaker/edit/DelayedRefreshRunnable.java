/*
 * Hides the loading indicator of the activity that owns the given TemplateLoadTask; the task posts
 * this through the UI handler once it finishes.
 */
package com.nordetix.gifmaker.edit;

class DelayedRefreshRunnable implements Runnable {
   final TemplateLoadTask task;

   DelayedRefreshRunnable(TemplateLoadTask task) {
      this.task = task;
   }

   public void run() {
      this.task.activity.hideLoading();
   }
}
