/*
 * Turns on the fragment's refresh spinner; LiveHDPaperFragment posts it when no cached papers
 * exist.
 */
package com.nordetix.sticker.list;

class ShowRefreshRunnable implements Runnable {
    final LiveHDPaperFragment fragment;

    ShowRefreshRunnable(LiveHDPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
