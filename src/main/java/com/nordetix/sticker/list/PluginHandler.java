/*
 * Handles messages on the handler given to the plugin adapter: for what equal to 272, while
 * attached, it sets tab icon 0 on the host MainPicActivity and stores true under newTabFlag.
 */
package com.nordetix.sticker.list;

import android.os.Handler;
import android.os.Message;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.utils.PrefsUtils;

class PluginHandler extends Handler {
    final PluginListFragment fragment;

    PluginHandler(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 272) {
            if (fragment.getActivity() != null) {
                ((MainPicActivity) fragment.getActivity()).setTabIcon(0);
                PrefsUtils.putBoolean(fragment.getActivity(), "prefs", fragment.newTabFlag, true);
            }
        }
    }
}
