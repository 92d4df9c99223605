/*
 * Posted with a delay after a new GIF is made; opens the feedback dialog on the fragment's current
 * activity.
 */
package com.nordetix.sticker.list;

import com.nordetix.gifmaker.view.LoveFeedbackDialog;

class ShowDialogTask implements Runnable {
    final GifListFragment fragment;

    ShowDialogTask(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        (new LoveFeedbackDialog(fragment.getActivity())).show();
    }
}
