/*
 * Stops the refresh spinner and then disables pull-to-refresh; LivePaperCallback posts it after a
 * reply arrives.
 */
package com.nordetix.sticker.list;

class LivePaperRefreshTask implements Runnable {
    final LivePaperCallback callback;

    LivePaperRefreshTask(LivePaperCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.refreshLayout.setEnabled(false);
    }
}
