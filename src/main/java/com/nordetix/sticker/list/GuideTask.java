/*
 * Shows the guide at most once: only while the stored show_guid flag is still true (default true)
 * and ratingShown is false, then clears the flag.
 */
package com.nordetix.sticker.list;

import com.nordetix.gifmaker.utils.PrefsUtils;

class GuideTask implements Runnable {
    final GifListFragment fragment;

    GuideTask(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (PrefsUtils.getBoolean(fragment.getActivity(), "prefs", "show_guid", true) && !fragment.ratingShown) {
            fragment.showGuide();
            PrefsUtils.putBoolean(fragment.getActivity(), "prefs", "show_guid", false);
        }
    }
}
