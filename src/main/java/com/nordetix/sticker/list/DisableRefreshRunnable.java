/*
 * Stops the refresh spinner of the callback's fragment and turns off pull-to-refresh, so the user
 * cannot start another load.
 */
package com.nordetix.sticker.list;

class DisableRefreshRunnable implements Runnable{
    final RemotePluginCallback parent;

    DisableRefreshRunnable(RemotePluginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.refreshLayout.setRefreshing(false);
        parent.fragment.refreshLayout.setEnabled(false);
    }
}
