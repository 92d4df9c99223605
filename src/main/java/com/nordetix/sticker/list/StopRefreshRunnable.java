/*
 * Only stops the refresh spinner of the callback's fragment; unlike DisableRefreshRunnable it
 * leaves pull-to-refresh enabled.
 */
package com.nordetix.sticker.list;

class StopRefreshRunnable implements Runnable{
    final RemotePluginCallback parent;

    StopRefreshRunnable(RemotePluginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.refreshLayout.setRefreshing(false);
    }
}
